/*
 * Keeps one path under a single preference key; a missing value reads as an empty string.
 */
package store

import config.KvStore

/**
 * Where the latest generated image is.
 */
object BackgroundStore {
    private const val KEY = "default_background_path"

    @JvmStatic
    fun getDefaultPath(): String = KvStore.get().getString(KEY) ?: ""

    @JvmStatic
    fun setDefaultPath(path: String) = KvStore.get().putString(KEY, path)
}
