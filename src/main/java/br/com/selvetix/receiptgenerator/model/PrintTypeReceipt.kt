/*
 * Each subtype wraps the data of one receipt kind. A renderer can therefore branch on the type
 * alone. Because the class is sealed, an exhaustive when expression over it stops compiling until
 * it handles a newly added subtype.
 */
package br.com.selvetix.receiptgenerator.model

import br.com.selvetix.receiptgenerator.model.activation.client.ActivationClientReceipt
import br.com.selvetix.receiptgenerator.model.cancel.client.CancelClientReceipt
import br.com.selvetix.receiptgenerator.model.cancel.establishment.CancelEstablishmentReceipt
import br.com.selvetix.receiptgenerator.model.payment.client.PaymentClientReceipt
import br.com.selvetix.receiptgenerator.model.payment.establishment.PaymentEstablishmentReceipt
import br.com.selvetix.receiptgenerator.model.rav.AutomaticReceipt
import br.com.selvetix.receiptgenerator.model.rav.SpotReceipt
import br.com.selvetix.receiptgenerator.model.report.Report
import br.com.selvetix.receiptgenerator.model.report.salesHistory.SalesHistory
import br.com.selvetix.receiptgenerator.model.support.SupportLastErrorsReceiptData

/**
 * Every receipt the generator can render, each with its data; GetReceiptImpl picks the view
 * helper by subtype.
 */
sealed class PrintTypeReceipt {
    /**
     * The establishment and client copies of one payment are separate subtypes with different card
     * and transaction classes, so each copy is requested and rendered on its own.
     */
    data class PaymentEstablishmentPrintReceipt(val paymentEstablishmentReceipt: PaymentEstablishmentReceipt) : PrintTypeReceipt()
    data class PaymentClientPrintReceipt(val paymentClientReceipt: PaymentClientReceipt) : PrintTypeReceipt()
    data class CancelClientPrintReceipt(val cancelClientReceipt: CancelClientReceipt) : PrintTypeReceipt()
    data class CancelEstablishmentPrintReceipt(val cancelEstablishmentReceipt: CancelEstablishmentReceipt) : PrintTypeReceipt()
    /**
     * RAV receipts come in two subtypes, spot and automatic, each carrying its own data class.
     */
    data class RavSpotReceipt(val spotReceipt: SpotReceipt) : PrintTypeReceipt()
    data class RavAutomaticReceipt(val automaticReceipt: AutomaticReceipt) : PrintTypeReceipt()
    data class ReportPrintReceipt(val report: Report) : PrintTypeReceipt()
    data class ActivationClientPrintReceipt(val activationClientReceipt: ActivationClientReceipt) : PrintTypeReceipt()
    /**
     * The property name here differs from its type name, so callers read pixReceiptDataReceipt to
     * reach the PixReceiptData.
     */
    data class PixReceipt(val pixReceiptDataReceipt: PixReceiptData) : PrintTypeReceipt()
    data class SupportLastErrorsReceipt(val lastErrorsReceipt: SupportLastErrorsReceiptData) : PrintTypeReceipt()
    data class SalesHistoryReceipt(val salesHistory: SalesHistory) : PrintTypeReceipt()
    /**
     * Unlike every other subtype, this one holds no model object, only the serial number string.
     */
    data class PrinterCheckupReceipt(val serialNumber: String) : PrintTypeReceipt()
}
