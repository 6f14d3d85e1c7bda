/*
 * Writes error and info lines to the Android log under one fixed tag, through the shared instance.
 */
package auth

import android.util.Log

class Logger {
    fun logError(message: String) {
        Log.e(TAG, message)
    }

    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    companion object {
        const val TAG = "greenplum"

        @JvmField
        val instance = Logger()
    }
}
