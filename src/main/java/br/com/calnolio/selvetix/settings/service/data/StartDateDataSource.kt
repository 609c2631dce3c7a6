/*
 * Keeps start-date strings in a private preferences file, and get and set use the StartDate key
 * unless the caller names another one. Writes and removals go through apply, so the in-memory
 * value changes at once while the disk write is queued.
 */
package br.com.calnolio.selvetix.settings.service.data

import android.content.Context
import android.content.SharedPreferences

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class StartDateDataSource(context: Context,
                          private val prefs: SharedPreferences = context.getSharedPreferences(
                              SHARED_PREFS_NAME,
                              Context.MODE_PRIVATE)) {

    companion object{
    private const val SHARED_PREFS_NAME = "start_date_prefs"
        private const val START_DATE_TAG_NAME = "StartDate"
        private val logger: Logger = LoggerFactory.getLogger("StartDateDataSource")
        }

    fun get(key: String = START_DATE_TAG_NAME): String? {
        return prefs.getString(key, null)
    }

    fun set(key: String = START_DATE_TAG_NAME, value: String) {
        logger.trace("set(key = {}, value = {})", key, value)
        prefs.edit().putString(key, value).apply()
        logger.trace("set")
    }

    /**
     * Unlike get and set, delete has no default key, so the caller must always name the key to
     * remove.
     */
    fun delete(key: String) {
        logger.trace("delete(key = {})", key)
        prefs.edit().remove(key).apply()
        logger.trace("delete")
    }
}
