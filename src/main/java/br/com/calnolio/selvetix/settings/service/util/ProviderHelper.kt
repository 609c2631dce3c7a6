/*
 * Reads a provider-style path and acts on the remote and local terminal settings sources. The
 * first segment after the leading slash picks the request type (Generic, Preferences or
 * FeatureFlag), and the last segment is the key. getValues returns both values, and
 * getValueFromDataSource picks one of them by type. Writes and deletes go only to the local
 * source, and their outcome is reported as a Uri or as 0 or -1.
 */
package br.com.calnolio.selvetix.settings.service.util

import android.content.ContentValues
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.api.resolver.toMap
import br.com.calnolio.selvetix.settings.service.data.LocalTerminalSettingsDataSource
import br.com.calnolio.selvetix.settings.service.data.RemoteTerminalSettingsDataSource

class ProviderHelper(
    private val uriPath: String? = null,
    private val remoteTerminalSettingsDataSource: RemoteTerminalSettingsDataSource,
    private val localTerminalSettingsDataSource: LocalTerminalSettingsDataSource,
) {

    companion object {
        private const val IGNORE_FIRST_SLASH = 1
        const val GENERIC_REQUEST = "Generic"
        const val PREFERENCES_REQUEST = "Preferences"
        const val FEATURE_FLAG_REQUEST = "FeatureFlag"
        private const val FAILED = -1
        private const val SUCCESS = 0
    }

    fun getValues(): Map<String, String?> {
        // Example: "/Preferences/volume" splits into ["", "Preferences", "volume"], drop(1) leaves
        // ["Preferences", "volume"], and the key is "volume".
        val key = this.uriPath?.split("/")?.drop(IGNORE_FIRST_SLASH)?.last()
        return if (key != null) {
            val remote = remoteTerminalSettingsDataSource.get(key)
            val local = localTerminalSettingsDataSource.get(key)
            mapOf(
                "remoteValue" to remote,
                "localValue" to local
            )
        } else {
            emptyMap()
        }
    }

    fun getValueFromDataSource(): String {
        val uriTypeList = this.uriPath?.split("/")?.drop(IGNORE_FIRST_SLASH)
        val uriType = uriTypeList?.first()
        // If the path holds only the type, as in "/Generic", first equals last and the key becomes
        // "", which is still passed to the handler. A null uriPath makes searchValue null, and the
        // method returns "".
        val searchValue = if (uriType == uriTypeList?.last()) "" else uriTypeList?.last()
        return searchValue?.let {
            // Any type other than Generic or Preferences, including an unknown one, falls through
            // to the feature flag rule.
            when (uriType) {
                GENERIC_REQUEST -> handleGenericRequest(it)
                PREFERENCES_REQUEST -> handlePreferencesRequest(it)
                else -> handleFeatureFlagRequest(it)
            }
        } ?: ""
    }

    private fun handleFeatureFlagRequest(searchValue: String): String? {
        val remoteFF = remoteTerminalSettingsDataSource.get(searchValue)
        val localFF = localTerminalSettingsDataSource.get(searchValue)
        // The local value wins when remote has no value, or when remote is "true" (any case) and a
        // local value exists. For example, remote "true" with local "false" gives "false", but
        // remote "false" gives "false" whatever local holds.
        val shouldHaveOverride = remoteFF == null || (remoteFF.toBoolean() && localFF != null)
        return if (shouldHaveOverride) localFF else remoteFF
    }

    private fun handleGenericRequest(searchValue: String) = remoteTerminalSettingsDataSource.get(searchValue)

    private fun handlePreferencesRequest(searchValue: String) = localTerminalSettingsDataSource.get(searchValue)

    fun getType() = this.uriPath?.split("/")?.drop(IGNORE_FIRST_SLASH)
        ?.first() ?: ""

    /**
     * Each pair is stored as a string in the local source. An exception stops the loop, so keys
     * written before it stay written, and the Uri's last segment then differs from "success".
     */
    private fun savePreferences(values: ContentValues): Uri = try {
        values.toMap().forEach { (key, value) ->
            localTerminalSettingsDataSource.set(key, value.toString())
        }
        Uri.parse("insert/success")
    } catch (e: Exception) {
        Uri.parse("insert/failed&message=${e.message}")
    }

    /**
     * Only the Preferences type writes. Any other type, or a null path, returns null and leaves
     * both sources untouched.
     */
    fun setValuesDatabaseLocal(contentValues: ContentValues): Uri? {
        val type = uriPath?.split("/")?.drop(IGNORE_FIRST_SLASH)?.first()
        return when (type) {
            PREFERENCES_REQUEST -> savePreferences(contentValues)
            else -> null
        }

    }

    fun updateValuesDatabaseLocal(values: ContentValues): Int {
        val resultSave = savePreferences(values)
        // Unlike setValuesDatabaseLocal, this ignores the path type and always writes, mapping a
        // "success" segment to 0 and anything else to -1.
        return if (resultSave.pathSegments.last() == "success") SUCCESS else FAILED
    }

    /**
     * A null selectionArgs returns -1. Otherwise the args go to the local delete and 0 is
     * returned, with any exception from delete left uncaught.
     */
    fun deleteValuesFromDatabaseLocal(selectionArgs: Array<out String>?): Int {
        if (selectionArgs != null) {
            localTerminalSettingsDataSource.delete(selectionArgs)
        } else return FAILED
        return SUCCESS
    }

}
