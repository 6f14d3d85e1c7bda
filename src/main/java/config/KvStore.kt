/*
 * Wraps the private SharedPreferences file app_config with typed reads and writes. get() builds a
 * new wrapper around it on each call. Each put is written with apply, so the value is visible in
 * memory at once and reaches disk later.
 */
package config

import android.content.Context
import android.content.SharedPreferences
import com.allaren.common.CommonApplication

/**
 * The app's key-value store, on SharedPreferences.
 */
class KvStore private constructor(private val prefs: SharedPreferences) {

    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    @JvmOverloads
    fun getString(key: String, default: String? = null): String? = prefs.getString(key, default)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun contains(key: String): Boolean = prefs.contains(key)

    companion object {
        @JvmStatic
        fun get(): KvStore =
            KvStore(CommonApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE))
    }
}
