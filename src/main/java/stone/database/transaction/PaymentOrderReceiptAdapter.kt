/*
 * Turns a payment order receipt, either a card receipt or an instant-payment receipt, into the
 * app's own models. fill writes the status, holder, card or wallet data and a QR-code entry mode
 * onto an existing TransactionObject. processResult produces a PaymentOnlineResult through the
 * injected builder. toInstantPaymentObject copies the receipt into an InstantPaymentObject tied to
 * transactionId. Each of these branches on the receipt's concrete type and reads the masked PAN
 * and holder name through getTransactionData. Only processResult needs the builder.
 */
package stone.database.transaction

import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.TransactionData
import br.com.calnolio.sdk.android.invoice.domain.model.response.CardPaymentOrderReceipt
import br.com.calnolio.sdk.android.invoice.domain.model.response.InstantPaymentOrderReceipt
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrderReceipt
import br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum
import stone.application.enums.EntryMode

class PaymentOrderReceiptAdapter(
    private val transactionId: Int,
    private val transTypeEnum: TransTypeEnum,
    private val data: PaymentOrderReceipt,
    private val builder: PaymentOnlineResult.PaymentOnlineResultBuilder? = null,
) {

    fun fill(transactionObject: TransactionObject) {


       transactionObject.let{
           // This when has no else, so a new receipt status stops compilation until it is mapped.
           // REFUNDED is declined here, the same as EXPIRED and REFUSED.
           it.transactionStatus = when (data.status) {
               TransactionStatusEnum.PAID -> stone.application.enums.TransactionStatusEnum.APPROVED
               TransactionStatusEnum.EXPIRED, TransactionStatusEnum.REFUSED -> stone.application.enums.TransactionStatusEnum.DECLINED
               TransactionStatusEnum.REFUNDED -> stone.application.enums.TransactionStatusEnum.DECLINED
               TransactionStatusEnum.CREATED, TransactionStatusEnum.RESERVED -> stone.application.enums.TransactionStatusEnum.PENDING
               TransactionStatusEnum.FAILED -> stone.application.enums.TransactionStatusEnum.WITH_ERROR
           }

          // Set for both receipt types before the type check. An absent holder name becomes an
          // empty string, not null.
          it.cardHolderName = getTransactionData().cardHolderName


           // Card receipts get the masked PAN, authorization code and card brand. Instant receipts
           // store the wallet provider name in cardBrandName and set idEndToEnd from the payment
           // id. Any other subtype throws IllegalStateException after the status and holder name
           // are already written.
           when(data) {
               is CardPaymentOrderReceipt -> {
                   it.cardHolderNumber = getTransactionData().pan
                   it.authorizationCode = data.cardPaymentData.authCode?.toString()
                   it.cardBrandName = data.cardPaymentData.brand
               }

               is InstantPaymentOrderReceipt -> {
                   it.cardBrandName = data.customer?.walletProviderName
                   it.idEndToEnd = data.instantPaymentData.paymentId
               }

               else -> throw IllegalStateException("State is invalid, invoice is not CardPaymentOrderReceipt nor InstantPaymentOrderReceipt")
           }

           // Every receipt that reaches this line is recorded as a QR-code entry, whether it is a
           // card or an instant payment.
           it.entryMode = EntryMode.QRCODE

       }
    }

    /**
     * Recomputed from the receipt on every call. Card receipts give MASKED_PAN plus the last four
     * digits, so last four 1234 gives ****1234. Other receipts get an eight-asterisk value. A
     * missing account holder name, or a missing customer on an instant receipt, gives an empty
     * name.
     */
    fun getTransactionData(): TransactionData {
        val accountholderName = when (data) {
            is CardPaymentOrderReceipt -> data.customer.accountholderName ?: ""
            is InstantPaymentOrderReceipt -> data.customer?.accountholderName ?: ""
            else -> ""
        }
        val pan: String =when(data){
            is CardPaymentOrderReceipt -> MASKED_PAN +
                data.cardPaymentData.cardLastFourDigits
            else -> "********"
        }

        return TransactionData(transTypeEnum, pan, accountholderName)
    }

    /**
     * Requires a builder; when it is null, the !! throws NullPointerException before anything is
     * set. Only PAID is approved, and only REFUSED or EXPIRED is denied. CREATED, RESERVED,
     * REFUNDED and FAILED all become FAILED here, whereas fill treats REFUNDED as declined and
     * CREATED as pending.
     */
    fun processResult(): PaymentOnlineResult {
        builder!!
        when (data.status) {
            TransactionStatusEnum.PAID -> builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.APPROVED)
            TransactionStatusEnum.REFUSED, TransactionStatusEnum.EXPIRED -> builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.DENIED)
            else ->builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.FAILED)
        }
        builder.cardPan(getTransactionData().pan)
        builder.cardHolderName(getTransactionData().cardHolderName)
        // Authorization and result codes exist only on card receipts, so this method leaves them
        // untouched on the builder for instant receipts.
        if (data is CardPaymentOrderReceipt) {
            builder.authorizationCode(data.cardPaymentData.authCode?.toString())
            builder.resultCode(data.cardPaymentData.message)
        }
        return builder.build()
    }

    /**
     * Both receipt types produce an InstantPaymentObject with the same order, transaction and
     * amount fields, with amounts turned into strings and currency into an Int. Only instant
     * receipts fill the nested payment data; card receipts leave it at the constructor default. A
     * null customer on an instant receipt gives an empty CustomerData, and a null holder number or
     * name becomes an empty string.
     */
    fun toInstantPaymentObject():InstantPaymentObject{
       return when(data){
            is InstantPaymentOrderReceipt  -> InstantPaymentObject(
                transactionId = transactionId,
                expiresAt = data.expiresAt,
                createdAt = data.createdAt,
                walletProviderName = data.transaction.walletProviderName,
                walletProviderId = data.transaction.walletProviderId,
                currency = data.transaction.currency.toInt(),
                amount = data.transaction.amount.toString(),
                paymentType = data.paymentType,
                paymentOrderId = data.id,
                data = InstantPaymentObject.InstantPaymentData(
                    id = data.instantPaymentData.id,
                    refusedAt = data.instantPaymentData.refusedAt,
                    approvedAt = data.instantPaymentData.approvedAt,
                    fee = data.instantPaymentData.fee,
                    amount= data.instantPaymentData.amount.toString(),
                    createdAt = data.instantPaymentData.createdAt
                ),
                customer = data.customer?.let{
                    InstantPaymentObject.CustomerData(
                        walletProviderName = it.walletProviderName,
                        walletProviderId = it.walletProviderId,
                        accountholderNumber = it.accountholderNumber?:"",
                        accountholderName = it.accountholderName?:"")
                }?: InstantPaymentObject.CustomerData()
                )
            is CardPaymentOrderReceipt -> InstantPaymentObject(
                transactionId = transactionId,
                expiresAt = data.expiresAt,
                createdAt = data.createdAt,
                walletProviderName = data.transaction.walletProviderName,
                walletProviderId = data.transaction.walletProviderId,
                currency = data.transaction.currency.toInt(),
                amount = data.transaction.amount.toString(),
                paymentType =data.paymentType,
                paymentOrderId = data.id,
                customer = InstantPaymentObject.CustomerData(
                    walletProviderName = data.customer.walletProviderName,
                    walletProviderId = data.customer.walletProviderId,
                    accountholderNumber = data.customer.accountholderNumber?:"",
                    accountholderName = data.customer.accountholderName?:"")
            )
            else -> throw IllegalStateException("State is invalid, invoice is not CardPaymentOrderReceipt nor InstantPaymentOrderReceipt")
        }

    }
    companion object {
        /**
         * Prefix put before the card's last four digits in getTransactionData.
         */
        private const val MASKED_PAN = "****"
    }

}
