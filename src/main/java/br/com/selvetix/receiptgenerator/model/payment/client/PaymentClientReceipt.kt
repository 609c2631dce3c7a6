package br.com.selvetix.receiptgenerator.model.payment.client

import android.graphics.Bitmap
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import br.com.selvetix.receiptgenerator.model.common.DccInformation
import br.com.selvetix.receiptgenerator.model.payment.PaymentClientCard
import br.com.selvetix.receiptgenerator.model.payment.PaymentClientCompany
import java.util.Date

/**
 * Client copy of a payment receipt. isSignatureNeeded and transactionDate are kept as
 * useSignature and date, the names the view helpers read.
 */
class PaymentClientReceipt(
    val card: PaymentClientCard,
    val company: PaymentClientCompany,
    val transaction: PaymentClientTransaction,
    val dccInformation: DccInformation? = null,
    val device: Device,
    transactionDate: Date = Date(),
    isSignatureNeeded: Boolean = false,
    val isReprint: Boolean = false,
    val companyLogo: Bitmap? = null,
    val isEnlarged: Boolean = false
) {
    val date: Date = transactionDate
    val useSignature: Boolean = isSignatureNeeded
}
