/*
 * Reads the CHANNEL meta-data string from the app's manifest each time getChannel is called,
 * reached through the shared instance and its Environment. If there is no meta-data, or no string
 * under that key, the result is an empty string.
 */
package auth

import android.content.pm.PackageManager
import com.allaren.common.CommonApplication

/**
 * The app's distribution channel, from the manifest's CHANNEL meta-data.
 */
class ChannelProvider {

    fun getEnvironment(): Environment = Environment()

    class Environment {
        fun getChannel(): String {
            val context = CommonApplication.getContext()
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            return info.metaData?.getString("CHANNEL") ?: ""
        }
    }

    companion object {
        @JvmField
        val instance = ChannelProvider()
    }
}
