/*
 * Reads and writes terminal settings through a ContentResolver. UriHelper builds the URI for each
 * key, with a "FeatureFlag", "Value" or "Preferences" path in some calls. Each typed getter
 * queries only the "value" column and reads it through parseCursor. A null or blank result then
 * becomes either the caller's default or null, depending on the method. getValues reads the local
 * and remote columns in one row, and setPreferences sends a typed map as a single insert.
 */
package br.com.calnolio.selvetix.settings.client.domain

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor

import br.com.calnolio.selvetix.settings.client.TerminalSettingsRepositoryContract
import br.com.calnolio.selvetix.settings.client.domain.helper.UriHelper
import br.com.calnolio.selvetix.settings.client.domain.model.TerminalSettingsValues

class TerminalSettingsRepository(
    private val contentResolver: ContentResolver,
    private val uriHelper: UriHelper = UriHelper()
) : TerminalSettingsRepositoryContract {

    companion object {
        /**
         * getColumnIndex returns -1 when the projection lacks the requested column.
         */
        private const val INDEX_NOT_FOUND = -1
    }

    /**
     * Closes the cursor on every return path. It reads only the first row and returns null when
     * there are no rows or no "value" column.
     */
    private fun parseCursor(cursor: Cursor): String? {
        cursor.use {
            if (!cursor.moveToFirst()) return null
            val index = cursor.getColumnIndex("value")
            if (index == INDEX_NOT_FOUND) return null
            val value = cursor.getString(index)

            return value
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // Unlike the Int, Long and String getters, the Boolean lookups use the "FeatureFlag" path.
        val uri = uriHelper.createUri(key, path = "FeatureFlag")

        val cursor = contentResolver.query(
            uri,
            arrayOf("value"),
            null,
            null,
            null
        )

        val value = cursor?.let(::parseCursor)

        // toBoolean is true only for "true" in any letter case, so a stored "yes" or "1" reads as
        // false, not as the default.
        return if (value.isNullOrBlank()) defaultValue else value.toBoolean()
    }

    override fun getBooleanOrNull(key: String): Boolean? {
        val uri = uriHelper.createUri(key, path = "FeatureFlag")

        val cursor = contentResolver.query(
            uri,
            arrayOf("value"),
            null,
            null,
            null
        )

        val value = cursor?.let(::parseCursor)

        return if (value.isNullOrBlank()) null else value.toBoolean()
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        val uri = uriHelper.createUri(key)

        val cursor = contentResolver.query(
            uri,
            arrayOf("value"),
            null,
            null,
            null
        )

        val value = cursor?.let(::parseCursor)

        // A non-blank value that is not a number, such as "abc", makes toInt throw
        // NumberFormatException. The default is not returned in that case.
        return if (value.isNullOrBlank()) defaultValue else value.toInt()
    }

    override fun getIntOrNull(key: String): Int? {
        val uri = uriHelper.createUri(key)

        val cursor = contentResolver.query(
            uri,
            arrayOf("value"),
            null,
            null,
            null
        )

        val value = cursor?.let(::parseCursor)

        // Blank text such as "  " yields null, but non-numeric text still throws here.
        return if (value.isNullOrBlank()) null else value.toInt()
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        val uri = uriHelper.createUri(key)

        val cursor = contentResolver.query(
            uri,
            arrayOf("value"),
            null,
            null,
            null
        )

        val value = cursor?.let(::parseCursor)

        // toLong accepts values above Int range, such as "3000000000", which getInt would reject
        // with NumberFormatException.
        return if (value.isNullOrBlank()) defaultValue else value.toLong()
    }

    override fun getLongOrNull(key: String): Long? {
        val uri = uriHelper.createUri(key)

        val cursor = contentResolver.query(
            uri,
            arrayOf("value"),
            null,
            null,
            null
        )

        val value = cursor?.let(::parseCursor)

        return if (value.isNullOrBlank()) null else value.toLong()
    }

    override fun getString(key: String, defaultValue: String): String {
        val uri = uriHelper.createUri(key)

        val cursor = contentResolver.query(
            uri,
            arrayOf("value"),
            null,
            null,
            null
        )

        val value = cursor?.let(::parseCursor)

        // Blank strings fall back to the default, so a stored empty value cannot be told apart
        // from a missing one.
        return if (value.isNullOrBlank()) defaultValue else value
    }

    override fun getStringOrNull(key: String): String? {
        val uri = uriHelper.createUri(key)

        val cursor = contentResolver.query(
            uri,
            arrayOf("value"),
            null,
            null,
            null
        )

        val value = cursor?.let(::parseCursor)

        return if (value.isNullOrBlank()) null else value
    }

    override fun getValues(key: String, defaultValue: String): TerminalSettingsValues<String> {
        // The "Value" path returns both stored variants of a setting. The caller combines them
        // with the default.
        val uri = uriHelper.createUri(key, path = "Value")

        var localValue: String? = null
        var remoteValue: String? = null

        // Kotlin's use accepts a null cursor. The null check inside then leaves both values null.
        contentResolver.query(
            uri,
            arrayOf(
                "localValue",
                "remoteValue"
            ),
            null,
            null,
            null
        ).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {

                val localIndex = cursor.getColumnIndex("localValue")
                val remoteIndex = cursor.getColumnIndex("remoteValue")

                // A missing column and a stored null both give null, so the caller cannot tell
                // these cases apart.
                localValue = if (localIndex != INDEX_NOT_FOUND) {
                    cursor.getString(localIndex)
                } else {
                    null
                }

                remoteValue = if (remoteIndex != INDEX_NOT_FOUND) {
                    cursor.getString(remoteIndex)
                } else {
                    null
                }
            }
        }

        return TerminalSettingsValues(
            localValue = localValue,
            remoteValue = remoteValue,
            defaultValue = defaultValue
        )
    }

    override fun setPreferences(values: Map<String, Any>) {
        val uri = uriHelper.createUri(path = "Preferences")

        // The capacity is set from the map size, so all entries fit without regrowth.
        val contentValues = ContentValues(values.size)
        values.entries.forEach { (key, value) ->
            when (value) {
                is Boolean -> contentValues.put(key, value)
                is String -> contentValues.put(key, value)
                is Long -> contentValues.put(key, value)
                is Int -> contentValues.put(key, value)
                else -> {
                    // This throws IllegalStateException before insert is reached, so one
                    // unsupported value, such as a Double, stops the whole map from being written.
                    error(
                        "Key = $key value = $value, Requested type is not supported, only primitive data types are supported (Bool, Int, Long, String)"
                    )
                }
            }
        }

        // All preferences go in one insert on the "Preferences" URI. The returned URI is not used.
        contentResolver.insert(
            uri,
            contentValues
        )
    }
}
