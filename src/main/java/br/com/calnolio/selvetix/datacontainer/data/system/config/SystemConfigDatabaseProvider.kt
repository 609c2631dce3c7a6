/*
 * Serves system config settings as a content provider backend that accepts only the authority's
 * system_config/ path. A query reads the key from the last selectionArgs entry, fetches it from
 * SystemConfigDao and returns it as a one-row, one-column cursor. An update takes the same key
 * plus a system_config_value entry and writes it through the DAO. Insert and delete always throw,
 * and so does any call on another URI.
 */
package br.com.calnolio.selvetix.datacontainer.data.system.config

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException

class SystemConfigDatabaseProvider(
    private val systemConfigDao: SystemConfigDao,
    private val authority: String
) : DatabaseProvider {

    companion object {
        private const val MATCHED_CODE = 1
    }

    /**
     * Built lazily on first use, then reused for every later call.
     */
    private val uriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH)
            .apply {
                addURI(authority, "system_config/", MATCHED_CODE)
            }
    }

    /**
     * This single column name is both the query result's column and the ContentValues key that
     * getValue expects.
     */
    private val columns = arrayOf("system_config_value")

    private fun ensureThatTheUriIsValid(uri: Uri) {
        if (uriMatcher.match(uri) != MATCHED_CODE) {
            throw UnsupportedOperationException(uri)
        }
    }

    private fun getKey(selectionArgs: Array<out String>?): String =
        if (selectionArgs.isNullOrEmpty()) {
            throw IllegalArgumentException("selectionArgs should contain a key value")
        } else {
            // Only the last element counts, so earlier entries are ignored; for example, ["x",
            // "ENVIRONMENT"] reads the environment.
            selectionArgs.last()
        }

    private fun getValue(values: ContentValues?): String =
        values?.getAsString("system_config_value")
            ?: throw IllegalArgumentException("Filed system_config_value should be is not empty")

    override fun insert(
        uri: Uri,
        values: ContentValues
    ): Uri {
        throw UnsupportedOperationException(uri)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? {
        ensureThatTheUriIsValid(uri)
        val key = getKey(selectionArgs)
        // An unknown key surfaces here as the DAO's IllegalArgumentException, which propagates to
        // the caller.
        val value = systemConfigDao.get(key, selectionArgs)

        // Example: selectionArgs ["ENVIRONMENT"] on a debuggable build with nothing stored yields
        // one row whose system_config_value is SANDBOX.
        return MatrixCursor(columns).apply {
            newRow().apply {
                add(value)
            }
        }
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException(uri)
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // The URI check runs before the arguments are read, so a wrong URI fails with
        // UnsupportedOperationException even when the key or values are also invalid.
        ensureThatTheUriIsValid(uri)
        val key = getKey(selectionArgs)
        val value = getValue(values)
        systemConfigDao.set(key, value)
        // Always reports one changed row; failures show up only as the exceptions thrown above.
        return 1
    }
}
