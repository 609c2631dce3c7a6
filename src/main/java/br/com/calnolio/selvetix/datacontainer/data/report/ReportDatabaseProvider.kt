/*
 * Serves report reads through the DatabaseProvider interface. Only query does any work: a URI that
 * matches the report path sends the caller's selection string to the readable database as a
 * complete raw SQL statement. Delete, insert, update and any URI that does not match throw
 * UnsupportedOperationException with that URI.
 */
package br.com.calnolio.selvetix.datacontainer.data.report

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException

class ReportDatabaseProvider(
    private val dataBase: DataContainerDataBase,
    private val authority: String
) : DatabaseProvider {

    companion object {
        private const val REPORT = 1
    }

    /**
     * Built lazily, so the authority is first read on the first match. report/ is the only
     * registered path and maps to REPORT; anything else gives NO_MATCH.
     */
    private val uriMatcher: UriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "report/", REPORT)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException(uri)
    override fun insert(uri: Uri, values: ContentValues): Uri = throw UnsupportedOperationException(uri)
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException(uri)

    /**
     * The whole SQL text must arrive in selection. A null selection stops at the non-null
     * assertion with a NullPointerException.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? = when (uriMatcher.match(uri)) {
        // The selection is run as a raw SQL query on the underlying database
        REPORT -> dataBase.openHelper.readableDatabase.query(selection!!)
        else -> throw UnsupportedOperationException(uri)
    }

}
