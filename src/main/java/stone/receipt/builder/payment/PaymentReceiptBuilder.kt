/*
 * Builds the customer and merchant copies of a payment receipt from a stored TransactionObject,
 * the merchant's UserModel and values the caller has already worked out. Those values include the
 * amount, type label, PIN flag, instalment text and value, ARQC, cne and stoneCode. Both methods
 * read only constructor values and can be called in either order or repeatedly. They apply the
 * same instalment rule: an instalment value is printed only when the instalments carry no interest
 * and instalment text is present. The copies differ in the authorization code, the card fields and
 * whether ARQC and externalId are included.
 */
package stone.receipt.builder.payment

import android.graphics.Bitmap
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.common.Address
import br.com.selvetix.receiptgenerator.model.payment.PaymentClientCard
import br.com.selvetix.receiptgenerator.model.payment.PaymentClientCompany
import br.com.selvetix.receiptgenerator.model.payment.PaymentEstablishmentCompany
import br.com.selvetix.receiptgenerator.model.payment.client.PaymentClientReceipt
import br.com.selvetix.receiptgenerator.model.payment.client.PaymentClientTransaction
import br.com.selvetix.receiptgenerator.model.payment.establishment.PaymentEstablishmentCard
import br.com.selvetix.receiptgenerator.model.payment.establishment.PaymentEstablishmentReceipt
import br.com.selvetix.receiptgenerator.model.payment.establishment.PaymentEstablishmentTransaction
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import java.util.Date
import stone.application.enums.TypeOfTransactionEnum
import stone.database.transaction.TransactionObject
import stone.user.UserModel

class PaymentReceiptBuilder(
    private val transaction: TransactionObject,
    private val user: UserModel,
    private val amount: Int,
    private val typeOfTransaction: String,
    private val device: Device,
    private val transactionDate: Date,
    private val companyLogo: Bitmap?,
    private val balance: Int,
    private val cne: String?,
    private val stoneCode: String?,
    private val wasApprovedWithPin: Boolean,
    private val installmentText: String?,
    private val arqc: String?,
    private val isSignatureNeeded: Boolean,
    private var installmentValue: Int?

) {
    fun buildPaymentClientReceipt(): PrintTypeReceipt.PaymentClientPrintReceipt {
        // PIX and INSTANT_PAYMENT transactions print an empty authorization code on the client
        // copy. Every other type uses the stored code. For example, a PIX payment gives "" here.
        val authorizationCode = if (
            arrayOf(
                TypeOfTransactionEnum.PIX,
                TypeOfTransactionEnum.INSTANT_PAYMENT
            ).contains(transaction.typeOfTransaction)
        ) ""
        else transaction.authorizationCode

        // The balance is kept only for VOUCHER transactions and is null otherwise. cne and aid are
        // passed through as given, including null.
        val card = PaymentClientCard(
            transaction.cardHolderName,
            transaction.cardHolderNumber,
            transaction.cardBrandName,
            balance.takeIf { transaction.typeOfTransaction == TypeOfTransactionEnum.VOUCHER },
            cne,
            transaction.aid
        )

        // stoneCode may be null and is passed through unchanged.
        val company = PaymentClientCompany(
            user.merchantName,
            user.merchantDocumentNumber,
            Address(
                user.merchantAddress.street,
                user.merchantAddress.doorNumber ?: "",
                user.merchantAddress.distric,
                user.merchantAddress.city
            ),
            stoneCode
        )

        // The condition reads the stored TransactionObject, because the local val is not in scope
        // until its initializer finishes. For example, interest false with text "3x" passes
        // installmentValue. Interest true, or empty text, passes null. In both cases the
        // instalment text itself is still printed.
        val transaction = if (!transaction.instalmentTransaction.interest && !installmentText.isNullOrEmpty()) {
            //With Instalments without Interest
            PaymentClientTransaction(
                authorizationCode,
                amount,
                typeOfTransaction,
                wasApprovedWithPin,
                installmentText,
                installmentValue,
                null,
                transaction.externalId,
                transaction.acquirerTransactionKey
            )
        } else {
            //With Interest or without Instalments
            PaymentClientTransaction(
                authorizationCode,
                amount,
                typeOfTransaction,
                wasApprovedWithPin,
                installmentText,
                null,
                null,
                transaction.externalId,
                transaction.acquirerTransactionKey

            )
        }

        // The client receipt is always built as a first print, with isReprint set to false.
        val receipt = PaymentClientReceipt(
            card,
            company,
            transaction,
            device = device,
            transactionDate = transactionDate,
            isSignatureNeeded = isSignatureNeeded,
            isReprint = false,
            companyLogo = companyLogo
        )

        return PrintTypeReceipt.PaymentClientPrintReceipt(receipt)
    }

    fun buildPaymentMerchantReceipt(): PrintTypeReceipt.PaymentEstablishmentPrintReceipt {
        // Unlike the client copy, the merchant copy keeps the stored authorization code for PIX
        // and instant payments too.
        val authorizationCode = transaction.authorizationCode

        // The merchant card adds appLabel and never carries a voucher balance.
        val card = PaymentEstablishmentCard(
            transaction.cardHolderName,
            transaction.cardHolderNumber,
            transaction.cardBrandName,
            cne,
            transaction.aid,
            transaction.appLabel
        )

        val company = PaymentEstablishmentCompany(
            user.merchantName,
            user.merchantDocumentNumber,
            Address(
                user.merchantAddress.street,
                user.merchantAddress.doorNumber ?: "",
                user.merchantAddress.distric,
                user.merchantAddress.city
            ),
            stoneCode
        )

        // This uses the same instalment rule as the client copy. The merchant copy also passes
        // arqc on both branches and null where the client copy passes externalId.
        val transaction = if (!transaction.instalmentTransaction.interest && !installmentText.isNullOrEmpty()) {
            //With Instalments without Interest
            PaymentEstablishmentTransaction(
                authorizationCode,
                amount,
                typeOfTransaction,
                wasApprovedWithPin,
                installmentText,
                installmentValue,
                arqc,
                null,
                transaction.acquirerTransactionKey
            )
        } else {
            //With Interest or without Instalments
            PaymentEstablishmentTransaction(
                authorizationCode,
                amount,
                typeOfTransaction,
                wasApprovedWithPin,
                installmentText,
                null,
                arqc,
                null,
                transaction.acquirerTransactionKey
            )
        }

        // The arguments are mostly positional, so their order must match the
        // PaymentEstablishmentReceipt constructor. The flag after isSignatureNeeded and
        // fiscalReceiptAvailable are always false here.
        val receipt = PaymentEstablishmentReceipt(
            card,
            company,
            transaction,
            device,
            transactionDate,
            isSignatureNeeded,
            false,
            companyLogo,
            fiscalReceiptAvailable = false
        )

        return PrintTypeReceipt.PaymentEstablishmentPrintReceipt(receipt)
    }
}
