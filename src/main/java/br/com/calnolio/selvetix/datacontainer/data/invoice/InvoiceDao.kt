/*
 * Declares invoice storage operations: inserting an invoice returns its row id, and each read
 * returns a Cursor, whether by id, by transaction id, for all invoices or for a caller-built
 * query.
 */
package br.com.calnolio.selvetix.datacontainer.data.invoice

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery as d_2
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionEntity

interface InvoiceDao {

    fun insert(invoice: InvoiceEntity): Long

    fun getInvoices(): Cursor

    fun getInvoiceById(invoiceId: Long): Cursor

    fun getInvoiceByQuery(query: d_2): Cursor

    fun updateTransaction(transactionEntity: TransactionEntity)

    fun getInvoiceByTransactionId(transactionId: Long): Cursor
}
