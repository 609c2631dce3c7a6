package br.com.selvetix.receiptgenerator.model.payment.establishment

import android.graphics.Bitmap
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import br.com.selvetix.receiptgenerator.model.payment.PaymentEstablishmentCompany
import java.util.Date

/**
 * Establishment (merchant) copy of a payment receipt. isSignatureNeeded and transactionDate are
 * kept as useSignature and date, the names the view helpers read.
 */
class PaymentEstablishmentReceipt(
    val card: PaymentEstablishmentCard,
    val company: PaymentEstablishmentCompany,
    val transaction: PaymentEstablishmentTransaction,
    val device: Device,
    transactionDate: Date = Date(),
    isSignatureNeeded: Boolean = false,
    val isReprint: Boolean = false,
    val companyLogo: Bitmap? = null,
    val fiscalReceiptAvailable: Boolean = false,
    val isCardPrePaid: Boolean? = null,
    val installmentDisclaimer: Boolean = false,
    val isEnlarged: Boolean = false
) {
    val date: Date = transactionDate
    val useSignature: Boolean = isSignatureNeeded
}
