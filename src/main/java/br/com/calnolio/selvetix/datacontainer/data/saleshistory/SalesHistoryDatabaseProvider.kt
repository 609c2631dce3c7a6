/*
 * Answers read-only content-provider queries on sales history. Each URI under the given authority
 * is matched to a code and sent either to a DAO call or to a raw query on the open database. The
 * matcher is built lazily on the first query and reused afterwards. Insert, update and delete
 * always throw UnsupportedOperationException, and so does query for any URI that has no dispatch
 * branch.
 */
package br.com.calnolio.selvetix.datacontainer.data.saleshistory

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery

class SalesHistoryDatabaseProvider(
    private val database: DataContainerDataBase,
    private val authority: String
) :
    DatabaseProvider {
    /**
     * In these patterns # matches one numeric path segment, so sales_history/42 maps to
     * SALES_HISTORY_WITH_ID. A URI matching no pattern yields NO_MATCH and falls to the else
     * branch.
     */
    private val uriMatcher: UriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(
                authority,
                "sales_history/",
                SALES_HISTORY
            )
            addURI(
                authority,
                "sales_history/#",
                SALES_HISTORY_WITH_ID
            )
            addURI(
                authority,
                "sales_history/complex/",
                SALES_HISTORY_COMPLEX
            )
            addURI(
                authority,
                "sales_history/configure/",
                SALES_HISTORY_CONFIGURE_ID
            )
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? {
        return when (uriMatcher.match(uri)) {
            SALES_HISTORY -> {
                // The caller's projection, selection, arguments and sort order go with the view
                // name to createSimpleSQLiteQuery, and the built query then runs through the DAO's
                // raw query.
                val query = createSimpleSQLiteQuery(
                    "sales_history_view",
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )
                database.salesHistoryDao().getSalesHistoryByQuery(query)
            }
            SALES_HISTORY_WITH_ID -> {
                // For sales_history/42 the last segment is "42" and toLong gives 42; a digit
                // string beyond the Long range makes toLong throw NumberFormatException.
                val id = uri.lastPathSegment
                if (id == null) {
                    null
                } else {
                    database.salesHistoryDao().getSalesHistoryById(id.toLong())
                }
            }
            SALES_HISTORY_COMPLEX -> {
                // Runs the selection as a raw query on the open database
                val sqliteDatabase = database.openHelper.readableDatabase
                // selection must be non-null here or the !! throws NullPointerException;
                // projection, selectionArgs and sortOrder are not used on this path.
                sqliteDatabase.query(selection!!)
            }
            else -> {
                throw UnsupportedOperationException(uri)
            }
        }
    }

    override fun insert(uri: Uri, values: ContentValues): Uri? {
        throw UnsupportedOperationException(uri)
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int {
        throw UnsupportedOperationException(uri)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int {
        throw UnsupportedOperationException(uri)
    }

    companion object {
        private const val SALES_HISTORY = 1
        private const val SALES_HISTORY_WITH_ID = 2
        private const val SALES_HISTORY_COMPLEX = 3
        private const val SALES_HISTORY_CONFIGURE_ID = 4
    }
}
