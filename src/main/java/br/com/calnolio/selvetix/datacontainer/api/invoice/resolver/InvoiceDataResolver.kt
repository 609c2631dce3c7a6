/*
 * Implements InvoiceApi by turning each call into a query, insert or update on the "invoice/" path
 * of the ContentProviderResolver. Reads build a Filter from the invoice projection, a selection
 * with ? placeholders and its string arguments, and use invoiceQueryMapper to turn each row into
 * an Invoice. Writes turn an Invoice into ContentValues with invoiceCommandMapper. Dates are sent
 * as format() strings, the same form the command mapper stores in invoice_created_at.
 */
package br.com.calnolio.selvetix.datacontainer.api.invoice.resolver

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.invoice.Invoice
import br.com.calnolio.selvetix.datacontainer.api.invoice.InvoiceApi
import br.com.calnolio.selvetix.datacontainer.api.invoice.InvoiceContract
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toMap
import java.util.Date

class InvoiceDataResolver(private val contentProviderResolver: ContentProviderResolver) : InvoiceApi {

    override fun getAllInvoicesBetweenDates(dateStart: Date, dateEnd: Date): List<Invoice> {
        // The range is inclusive at both ends and compares the formatted strings, so it matches as
        // intended only if format() gives strings that sort in date order.
        val filter = Filter(
            InvoiceContract.Invoice.columnsProjection,
            "invoice_created_at BETWEEN ? AND ?",
            arrayOf(dateStart.format(), dateEnd.format())
        )

        return contentProviderResolver.query("invoice/", filter, invoiceQueryMapper)
    }

    override fun getInvoice(invoiceId: Long): Invoice {
        val filter = Filter(
            InvoiceContract.Invoice.columnsProjection,
            "invoice_id = ?",
            arrayOf(invoiceId.toString()),
            "invoice_id DESC"
        )

        // first() throws NoSuchElementException when no invoice has this id instead of returning
        // null.
        return contentProviderResolver.query("invoice/", filter, invoiceQueryMapper).first()
    }

    override fun getInvoiceByTransactionId(transactionId: Long): Invoice {
        val filter = Filter(
            InvoiceContract.Invoice.columnsProjection,
            "invoice_transaction_id = ?",
            arrayOf(transactionId.toString()),
            "invoice_id DESC"
        )

        // Several invoices can share a transaction id; the descending sort makes first() pick the
        // one with the highest invoice_id, and first() throws when none match.
        return contentProviderResolver.query("invoice/", filter, invoiceQueryMapper).first()
    }

    override fun saveInvoice(invoice: Invoice): Long {
        return contentProviderResolver.insert("invoice/", invoice, invoiceCommandMapper)
    }

    override fun updateInvoice(invoiceId: Long, invoice: Invoice): Boolean {
        // The id is used in the path and again in the selection; the values come from the same
        // mapper used by saveInvoice, so an update writes every invoice and customer column.
        val contentValues = invoiceCommandMapper(invoice).toMap()
        val affectedRows = contentProviderResolver.update("invoice/${invoiceId}", contentValues, "invoice_id = ?", arrayOf(invoiceId.toString()))
        // Returns false when no row matched the id, for example when the invoice does not exist.
        return affectedRows > 0
    }
}
