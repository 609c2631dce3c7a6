/*
 * Builds the PaymentInfo request model from a stored TransactionObject, reading the object's
 * fields again on each getPaymentInfo call. The transaction type drives three mappings: a payment
 * type (card, PIX or instant payment), an optional card product, and an installment built from the
 * stored installment type and count, which is added only for credit. The currency falls back to a
 * companion default when the user's code cannot be read.
 */
package stone.database.transaction

import br.com.calnolio.sdk.android.invoice.domain.model.Installment
import br.com.calnolio.sdk.android.invoice.domain.model.PaymentCardType
import br.com.calnolio.sdk.android.invoice.domain.model.PaymentTypeEnum
import br.com.calnolio.sdk.android.invoice.domain.model.request.PaymentInfo
import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.TypeOfTransactionEnum
import stone.application.xml.enums.InstalmentTypeEnum

class PaymentInfoBuilder(private val obj: TransactionObject) {
    /**
     * Example: a DEBIT transaction yields paymentType CARD_PAYMENT, product DEBIT and installment
     * null, while a PIX one yields paymentType PIX and a null product. A null userModel or
     * currencyCode throws at the !!. That exception, like a failed conversion, is caught, so
     * CURRENCY_DEFAULT is used instead.
     */
    fun getPaymentInfo(): PaymentInfo = PaymentInfo(
        itk = obj.initiatorTransactionKey,
        orderId = "",
        amount = obj.amount.toLong(),
        currency = try { obj.userModel?.currencyCode!!.toShort() } catch (_: Exception) {CURRENCY_DEFAULT.toShort() },
        paymentType = mapPaymentTypeEnum(obj.typeOfTransaction),
        product = mapPaymentCardType(obj.typeOfTransaction)
        ,
        installment =if (obj.typeOfTransaction == TypeOfTransactionEnum.CREDIT){
            mapInstallment(
                obj.instalmentType,
                obj.instalmentTransaction
            )
        }else{
            null
        }

    )

    /**
     * PIX and INSTANT_PAYMENT have no card product, so they map to null.
     */
    private fun mapPaymentCardType(typeOfTransaction: TypeOfTransactionEnum): PaymentCardType? {
        return when(typeOfTransaction) {
            TypeOfTransactionEnum.CREDIT -> PaymentCardType.CREDIT
            TypeOfTransactionEnum.DEBIT -> PaymentCardType.DEBIT
            TypeOfTransactionEnum.VOUCHER -> PaymentCardType.VOUCHER
            else -> null
        }
    }

    /**
     * There is no else branch, so a new TypeOfTransactionEnum value makes this when fail to
     * compile until it is mapped here.
     */
    private fun mapPaymentTypeEnum(typeOfTransaction: TypeOfTransactionEnum): PaymentTypeEnum {
        return when(typeOfTransaction) {
            TypeOfTransactionEnum.CREDIT -> PaymentTypeEnum.CARD_PAYMENT
            TypeOfTransactionEnum.DEBIT -> PaymentTypeEnum.CARD_PAYMENT
            TypeOfTransactionEnum.VOUCHER -> PaymentTypeEnum.CARD_PAYMENT
            TypeOfTransactionEnum.PIX -> PaymentTypeEnum.PIX
            TypeOfTransactionEnum.INSTANT_PAYMENT -> PaymentTypeEnum.INSTANT_PAYMENT
        }
    }

    /**
     * Only called for CREDIT. The installment count is copied straight from the
     * InstalmentTransactionEnum value, and only the type is translated.
     */
    private fun mapInstallment(type: InstalmentTypeEnum, info: InstalmentTransactionEnum): Installment {

        val installmentType = when(type) {
            InstalmentTypeEnum.Issuer -> Installment.InstallmentType.ISSUER
            InstalmentTypeEnum.Merchant -> Installment.InstallmentType.MERCHANT
            InstalmentTypeEnum.None -> Installment.InstallmentType.NONE
        }
        return Installment(
            installmentType = installmentType,
            installmentNumber = info.count
        )
    }

    companion object{
        /**
         * Kept as a String so it goes through the same toShort conversion as the user's currency
         * code.
         */
        const val CURRENCY_DEFAULT ="986"
    }
}
