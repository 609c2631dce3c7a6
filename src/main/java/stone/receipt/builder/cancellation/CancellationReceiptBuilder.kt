/*
 * Builds the customer and merchant copies of a cancellation receipt for the receipt generator. It
 * combines a stored TransactionObject and the merchant's UserModel with an amount, type label,
 * device, date, logo and balance supplied by the caller. Both build methods read only the
 * constructor values, so they can be called in any order or more than once. Each call returns a
 * new PrintTypeReceipt wrapper. The printed amount and type label come from the constructor
 * arguments, not from the transaction.
 */
package stone.receipt.builder.cancellation

import android.graphics.Bitmap
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.cancel.client.CancelClientReceipt
import br.com.selvetix.receiptgenerator.model.cancel.client.CancelClientTransaction
import br.com.selvetix.receiptgenerator.model.cancel.establishment.CancelEstablishmentReceipt
import br.com.selvetix.receiptgenerator.model.cancel.establishment.CancelEstablishmentTransaction
import br.com.selvetix.receiptgenerator.model.common.Address
import br.com.selvetix.receiptgenerator.model.common.Card
import br.com.selvetix.receiptgenerator.model.common.ClientCard
import br.com.selvetix.receiptgenerator.model.common.ClientCompany
import br.com.selvetix.receiptgenerator.model.common.EstablishmentCompany
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import java.util.Date
import stone.application.enums.TypeOfTransactionEnum
import stone.database.transaction.TransactionObject
import stone.user.UserModel

class CancellationReceiptBuilder(
    private val transaction: TransactionObject,
    private val user: UserModel,
    private val amount: Int,
    private val typeOfTransaction: String,
    private val device: Device,
    private val transactionDate: Date,
    private val companyLogo: Bitmap?,
    private val balance: Int

) {
    fun buildCancellationClientReceipt(): PrintTypeReceipt.CancelClientPrintReceipt {
        // The balance is printed only for VOUCHER transactions. For example, a balance of 500 on a
        // credit transaction gives null here, so no balance appears.
        val card = ClientCard(
            transaction.cardHolderName,
            transaction.cardHolderNumber,
            transaction.cardBrandName,
            balance.takeIf { transaction.typeOfTransaction == TypeOfTransactionEnum.VOUCHER }
        )

        // Unlike the merchant copy, the client copy passes doorNumber through without replacing a
        // null with "".
        val company = ClientCompany(
            user.merchantName,
            user.merchantDocumentNumber,
            Address(
                user.merchantAddress.street,
                user.merchantAddress.doorNumber,
                user.merchantAddress.distric,
                user.merchantAddress.city
            )
        )

        // This local val shadows the transaction property, but not inside its own initializer. The
        // arguments below still read the stored TransactionObject. After this line, transaction
        // means the CancelClientTransaction.
        val transaction = CancelClientTransaction(
            transaction.authorizationCode,
            amount,
            typeOfTransaction,
            transaction.externalId,
            transaction.acquirerTransactionKey
        )

        val receipt = CancelClientReceipt(
            card,
            company,
            transaction,
            device = device,
            date = transactionDate,
            logo = companyLogo
        )

        return PrintTypeReceipt.CancelClientPrintReceipt(receipt)
    }

    fun buildCancellationMerchantReceipt(): PrintTypeReceipt.CancelEstablishmentPrintReceipt {
        // The merchant copy takes the brand from cardBrand.name instead of cardBrandName and
        // carries no balance, whatever the transaction type.
        val card = Card(
            transaction.cardHolderName,
            transaction.cardHolderNumber,
            transaction.cardBrand.name
        )

        val company = EstablishmentCompany(
            user.merchantName,
            user.merchantDocumentNumber,
            Address(
                user.merchantAddress.street,
                user.merchantAddress.doorNumber ?: "",
                user.merchantAddress.distric,
                user.merchantAddress.city
            )
        )

        // The fourth argument is null where the client copy passes externalId.
        val transaction = CancelEstablishmentTransaction(
            transaction.authorizationCode,
            amount,
            typeOfTransaction,
            null,
            transaction.acquirerTransactionKey
        )

        // this.transaction is required because the local val above now hides the stored
        // TransactionObject. Without it, aid and arcq would be looked up on the
        // CancelEstablishmentTransaction.
        val receipt = CancelEstablishmentReceipt(
            card = card,
            company = company,
            transaction = transaction,
            device = device,
            date = transactionDate,
            logo = companyLogo,
            applicationIdentifier = this.transaction.aid,
            authorizationResponseCryptogram = this.transaction.arcq
        )

        return PrintTypeReceipt.CancelEstablishmentPrintReceipt(receipt)

    }
}
