package br.com.calnolio.selvetix.datacontainer.api.invoice

import java.util.Date

/**
 * Invoices of instant payments kept by the data container.
 */
interface InvoiceApi {
    fun getAllInvoicesBetweenDates(dateStart: Date, dateEnd: Date): List<Invoice>
    fun getInvoice(invoiceId: Long): Invoice
    fun getInvoiceByTransactionId(transactionId: Long): Invoice
    fun saveInvoice(invoice: Invoice): Long
    fun updateInvoice(invoiceId: Long, invoice: Invoice): Boolean
}
