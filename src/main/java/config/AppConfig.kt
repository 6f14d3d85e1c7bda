package config

class AppConfig {
    companion object {
        /** VIP users see no ads and no pay button. */
        fun isAdFree(): Boolean = KvStore.get().getBoolean("is_vip")
    }
}
