/*
 * Typed reads of terminal settings by key, plus one batch write.
 */
package br.com.calnolio.selvetix.settings.client

import br.com.calnolio.selvetix.settings.client.domain.model.TerminalSettingsValues

/**
 * Reads and writes terminal settings kept by the terminal-settings provider.
 */
interface TerminalSettingsRepositoryContract {
    /**
     * Each type has two reads: one takes a default and returns a non-null value, and the OrNull
     * form may return null.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getBooleanOrNull(key: String): Boolean?
    fun getInt(key: String, defaultValue: Int): Int
    fun getIntOrNull(key: String): Int?
    fun getLong(key: String, defaultValue: Long): Long
    fun getLongOrNull(key: String): Long?
    fun getString(key: String, defaultValue: String): String
    fun getStringOrNull(key: String): String?
    fun getValues(key: String, defaultValue: String): TerminalSettingsValues<String>
    /**
     * The values are typed Any, so one call can carry several keys of mixed types.
     */
    fun setPreferences(values: Map<String, Any>)
}
