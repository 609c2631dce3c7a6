/*
 * Serves read-only content-provider requests for full receipts by matching the URI and passing the
 * work to the Room DAO. The matcher tells the collection path apart from a path ending in a
 * number. A collection query is built from the caller's projection, selection, arguments and sort
 * order, while a numbered path looks up one row by id. Every write, and any URI that matches
 * neither pattern, throws UnsupportedOperationException.
 */
package br.com.calnolio.selvetix.datacontainer.data.fullreceipt

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery

internal class FullReceiptDatabaseProvider(
    private val database: DataContainerDataBase,
    private val authority: String
) : DatabaseProvider {

    companion object {
        private const val FULL_RECEIPT = 1
        private const val FULL_RECEIPT_WITH_ID = 2
    }

    /**
     * The matcher is built lazily on first use; '#' matches only a numeric segment, such as
     * full_receipt/42.
     */
    private val uriMatcher: UriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(
                authority,
                "full_receipt/",
                FULL_RECEIPT
            )
            addURI(
                authority,
                "full_receipt/#",
                FULL_RECEIPT_WITH_ID
            )
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException(uri)

    override fun insert(uri: Uri, values: ContentValues): Uri =
        throw UnsupportedOperationException(uri)

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? =
        when (uriMatcher.match(uri)) {
            // The table name is fixed to full_receipt, while the clauses from the caller pass
            // through unchanged.
            FULL_RECEIPT -> createSimpleSQLiteQuery(
                "full_receipt", projection, selection, selectionArgs, sortOrder
            ).let { query ->
                database.fullReceiptDao().getFullReceiptByQuery(query)
            }
            // For full_receipt/42, lastPathSegment is "42", and the row with full_receipt_id 42 is
            // returned; a null segment yields a null Cursor.
            FULL_RECEIPT_WITH_ID -> uri.lastPathSegment?.let { id ->
                database.fullReceiptDao().getFullReceiptById(id.toLong())
            }
            else -> throw UnsupportedOperationException(uri)
        }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = throw UnsupportedOperationException(uri)
}
