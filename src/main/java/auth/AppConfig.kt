package auth

import config.KvStore

/**
 * The names under which callers reach the one key-value store, [KvStore].
 */
object AppConfig {
    @JvmStatic
    fun getStore(): KvStore = KvStore.get()

    @JvmStatic
    fun get(): KvStore = KvStore.get()

    @JvmStatic
    fun getInstance(): KvStore = KvStore.get()
}
