/*
 * Serves invoice content-provider requests by matching the uri against a collection path and a
 * path ending in a numeric id. Inserts go through the DAO; collection queries become a simple
 * SQLite query run by the DAO; updates by id write through the database's writable handle. Deletes
 * are refused for every uri.
 */
package br.com.calnolio.selvetix.datacontainer.data.invoice

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.api.invoice.InvoiceContract
import br.com.calnolio.selvetix.datacontainer.api.resolver.removeIf
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery

class InvoiceDatabaseProvider(
    private val invoiceDao: InvoiceDao,
    private val dataBase: DataContainerDataBase,
    private val authority: String
) : DatabaseProvider {

    /**
     * Built on first use from the authority; unmatched uris give NO_MATCH, which falls into the
     * else branches and throws.
     */
    private val uriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "invoice/", INVOICE)
            addURI(authority, "invoice/#", INVOICE_WITH_ID)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException(uri)
    }

    override fun insert(uri: Uri, values: ContentValues): Uri {
        // The returned uri is the request uri with the new row id from the DAO, such as 7,
        // appended as its last segment.
        val entity = contentValuesToOInvoiceMapper(values)
        return ContentUris.withAppendedId(
            uri,
            invoiceDao.insert(entity)
        )
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor {
        // Only the collection pattern can be queried; an id uri throws here, so filtering by id
        // must go through selection.
        val query = when (uriMatcher.match(uri)) {
            INVOICE -> createSimpleSQLiteQuery(
                "invoices",
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
            else -> throw UnsupportedOperationException(uri)
        }

        return invoiceDao.getInvoiceByQuery(query)
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        when (uriMatcher.match(uri)) {
            INVOICE_WITH_ID -> {
                // Identifying columns are stripped so an update can never change the invoice's id,
                // transaction or payment order link.
                values?.remove(
                    "invoice_id"
                )
                values?.remove(
                    "invoice_transaction_id"
                )
                values?.remove(
                    "invoice_payment_order_id"
                )
                // Only known invoice columns may be updated
                values?.removeIf { it !in InvoiceContract.Invoice.columnsProjection }

                val whereClause = StringBuilder()
                    .apply {
                        append("invoice_id = ?")
                    }.toString()

                // For invoice/42 the where clause is invoice_id = ? bound to "42", so only rows
                // whose invoice_id is 42 are updated.
                val invoiceId = uri.lastPathSegment ?: throw IllegalStateException()
                val requestArgs = arrayOf(invoiceId)

                val writableDatabase = dataBase.openHelper.writableDatabase
                // values must be non-null here; the result is the changed row count, 0 when no
                // invoice has that id.
                val rowsAffected =
                    writableDatabase.update("invoices", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values!!, whereClause, requestArgs)

                return rowsAffected
            }
            else -> throw UnsupportedOperationException(uri)
        }
    }

    companion object {
        /**
         * Match codes that uriMatcher returns for the collection and id paths.
         */
        private const val INVOICE = 1
        private const val INVOICE_WITH_ID = 2
    }
}
