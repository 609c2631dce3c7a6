/*
 * Exposes terminal settings held by a local and a remote data source through the Android
 * ContentProvider API. onCreate builds both sources, and every operation then builds a fresh
 * ProviderHelper from the URI path and those two sources and delegates to it. query picks, by the
 * helper's type, between one row of named values and a single "value" column. insert, update and
 * delete go to the helper's local-database methods, and unsupported or null input yields null or
 * -100.
 */
package br.com.calnolio.selvetix.settings.service.domain

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import br.com.calnolio.selvetix.settings.service.data.LocalTerminalSettingsDataSource
import br.com.calnolio.selvetix.settings.service.data.RemoteTerminalSettingsDataSource
import br.com.calnolio.selvetix.settings.service.util.ProviderHelper

import org.slf4j.LoggerFactory

class TerminalSettingsProvider : ContentProvider() {

    /**
     * Both fields are set only in onCreate, and if it failed, any later call that reads them
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var localTerminalSettingsDataSource: LocalTerminalSettingsDataSource
    private lateinit var remoteTerminalSettingsDataSource: RemoteTerminalSettingsDataSource

    override fun onCreate(): Boolean {

        // Any Throwable while building the sources, including a null context hitting !!, makes
        // onCreate report false instead of crashing.
        return try {
            remoteTerminalSettingsDataSource = RemoteTerminalSettingsDataSource(context!!)
            localTerminalSettingsDataSource = LocalTerminalSettingsDataSource(context!!)
            true
        } catch (e: Throwable) {
            false
        }

    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        logger.trace("query(uri.path = {})", uri.path)

        // Paths typed "AllValues" or "Value" get the multi-column row, and any other type gets the
        // single-column lookup.
        return when (ProviderHelper(uri.path, remoteTerminalSettingsDataSource, localTerminalSettingsDataSource).getType()) {
            ALL_VALUES_REQUEST, VALUE_REQUEST -> {
                getValues(uri, projection)
            }
            else -> {
                getValuesFromDataSource(uri)
            }
        }
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        logger.trace("insert (uri = {} , values = {})", uri, values)
        // A null ContentValues returns null without building a helper.
        return when (values) {
            null -> null
            else -> ProviderHelper(uri.path, remoteTerminalSettingsDataSource, localTerminalSettingsDataSource)
                    .setValuesDatabaseLocal(values)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val helper = ProviderHelper(uri.path, remoteTerminalSettingsDataSource, localTerminalSettingsDataSource)
        // Only the exact selection "Preferences" is handled, and selectionArgs are passed on as
        // given, possibly null.
        return when (selection) {
            "Preferences" -> {
                helper.deleteValuesFromDatabaseLocal(selectionArgs)
            }
            else -> ERROR_OR_NOT_SUPPORTED
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val helper = ProviderHelper(uri.path, remoteTerminalSettingsDataSource, localTerminalSettingsDataSource)
        return when {
            // Values are checked before the selection, so null values give -100 even with
            // "Preferences".
            values == null -> {
                ERROR_OR_NOT_SUPPORTED
            }
            selection == "Preferences" -> {
                helper.updateValuesDatabaseLocal(values)
            }
            else -> ERROR_OR_NOT_SUPPORTED
        }
    }


    private fun getValuesFromDataSource(uri: Uri): Cursor? {

        val queryResult = ProviderHelper(uri.path, remoteTerminalSettingsDataSource, localTerminalSettingsDataSource).getValueFromDataSource()
        logger.trace("queryResult = {}", queryResult)
        // The map always holds one entry, so this cursor is never null here, though its single
        // cell may be.
        return generateCursor(mapOf(COLUMN_NAME to queryResult))
                .also { logger.trace("query = {}", it) }
    }

    private fun getValues(uri: Uri, projection: Array<String>?): Cursor? {
        logger.trace("getAllValues (uri = {}, projection = {})", uri, projection)
        val preferences = ProviderHelper(uri.path, remoteTerminalSettingsDataSource, localTerminalSettingsDataSource).getValues()
        logger.trace("Preferences $preferences")
        // A projected name missing from preferences gets a null cell; projection ["a","b"] with
        // preferences {a=1} gives a=1, b=null.
        val columns = projection ?: preferences.keys.toTypedArray()
        return MatrixCursor(columns).apply {
            newRow().apply {
                // Columns are filled in projection order (or key order when no projection is given), one value per name.
                columns.forEach { add(it, preferences[it]) }
            }
        }.also { logger.trace("query = {}", it) }
    }

    /**
     * Builds one row with a column per key, in the map's iteration order; an empty map gives null
     * rather than an empty cursor.
     */
    private fun generateCursor(values: Map<String, Any?>) =
            if (values.isEmpty()) {
                logger.trace("values is empty")
                null
            } else {
                MatrixCursor(values.keys.toTypedArray()).apply {
                    newRow().apply {
                        values.forEach {
                            add(it.key, it.value)
                        }
                    }
                }
            }

    companion object {
        private val logger = LoggerFactory.getLogger("TerminalSettingsProvider")
        /**
         * Helper types that route query to getValues.
         */
        const val ALL_VALUES_REQUEST = "AllValues"
        const val VALUE_REQUEST = "Value"

        /**
         * Name of the only column in the single-value cursor.
         */
        const val COLUMN_NAME = "value"

        const val LOCAL_VALUE = "localValue"
        const val REMOTE_VALUE = "remoteValue"

        /**
         * Returned by update and delete for null values or any selection other than "Preferences".
         */
        private const val ERROR_OR_NOT_SUPPORTED = -100
    }

}
