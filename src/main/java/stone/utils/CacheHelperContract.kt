package stone.utils

/**
 * Small key-value cache of SDK state (version check results and timestamps).
 */
interface CacheHelperContract {
    fun save(key: String, value: Long)
    fun save(key: String, value: String)
    fun save(key: String, value: Boolean)
    fun readString(key: String): String
    fun readBoolean(key: String): Boolean
    fun readLong(key: String): Long
}
