/*
 * Wraps one SharedPreferences file as a key-value store for terminal settings, and the local and
 * remote subclasses supply that file and a priority. Values are read and written as strings or
 * longs. Every write, removal and clear goes through apply, so the change shows in memory at once
 * while the disk write is asynchronous. The provider name is used only to tag the logger.
 */
package br.com.calnolio.selvetix.settings.service.data

import android.content.SharedPreferences

import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class TerminalSettingsDataSource(
    provider: String,
    private val prefs: SharedPreferences,
    val priority: Int = 1

) {

    private val logger: Logger = LoggerFactory.getLogger("${provider}TerminalSettingsDataSource")

    fun getAll(): Map<String, Any?> {
        val map = prefs.all
        logger.info("getAllpreferences(values {})", map)
        return map
    }

    fun clear() {
        logger.info("clear")
        prefs.edit().clear().apply()
    }

    fun get(key: String): String? {
        val value = prefs.getString(key, null)
        logger.info("get(key = {},value = {})", key, value)
        return value
    }

    fun get(key: String, defValue: String): String {
        // The elvis fallback turns a null from getString into defValue, so this overload never
        // returns null.
        return prefs.getString(key, defValue) ?: defValue
    }

    fun get(key: String, value: Long): Long {
        logger.info("get(key = {} , value = {})", key, value)
        val r = prefs.getLong(key, value)
        logger.info("get")
        return r
    }

    fun set(key: String, value: String) {
        logger.info("set(key = {} , value = {})", key, value)
        prefs.edit().putString(key, value).apply()
        logger.info("set")
    }

    fun set(key: String, value: Long) {
        logger.info("set(key = {} , value = {})", key, value)
        prefs.edit().putLong(key, value).apply()
        logger.info("set")
    }


    fun delete(key: String) {
        logger.info("delete(key = {})", key)
        prefs.edit().remove(key).apply()
        logger.info("delete()")
    }

    /**
     * Collects all removals in one editor so they are committed together by a single apply, and an
     * empty array still applies an empty edit.
     */
    fun delete(keys: Array<out String>) {
        logger.info("delete (keys ={})", keys.contentToString())
        val editPrefs = prefs.edit()
        for (key in keys)
            editPrefs.remove(key)
        editPrefs.apply()
    }
}
