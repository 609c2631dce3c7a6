/*
 * Converts a payment-order receipt response into a domain receipt, picking the subtype from the
 * payment type string. With no payment type it builds a plain PaymentOrderReceipt. A card type
 * that has both card and customer data yields a CardPaymentOrderReceipt. Any other type must be an
 * instant one with instant data, or an IllegalArgumentException is thrown. The transaction part is
 * copied the same way in all three cases.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.response

import br.com.calnolio.sdk.android.invoice.data.domain.response.GetPaymentOrderReceiptResponse
import br.com.calnolio.sdk.android.invoice.domain.model.PaymentTypeEnum
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Formats in UTC; the trailing Z in the pattern is a quoted literal, not a zone field.
 */
private val utcDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

/**
 * Uses the same pattern in the device's default time zone, so parsing text made by utcDateFormat
 * reads the UTC clock time as local time: 12:00 UTC on a device at UTC-3 becomes 12:00 local,
 * which is 15:00 UTC.
 */
private val localDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)

/**
 * SimpleDateFormat.parse, used on the card timestamp, is declared to throw this.
 */
@Throws(ParseException::class)
fun GetPaymentOrderReceiptResponse.toPaymentOrderReceipt(): PaymentOrderReceipt {

    val transaction = PaymentOrderReceipt.Transaction(
        amount = this.transaction.amount,
        currency =  this.transaction.currency,
        referenceKey = this.transaction.referenceKey,
        walletProviderId = this.transaction.walletProviderId,
        walletProviderName = this.transaction.walletProviderName
    )

    return if(paymentType != null) {

        // valueOf throws IllegalArgumentException when the string matches no constant name.
        val paymentTypeEnum = PaymentTypeEnum.valueOf(paymentType)

        // A card type missing card or customer data does not stop here; it falls into the instant
        // branch and is rejected there.
        if(paymentTypeEnum.isCardPayment && cardPayment != null && customer != null) {

            // This local shadows the customer property, so the property is read through this.
            val customer = PaymentOrderReceipt.Customer(
                accountholderName = this.customer.accountholderName,
                accountholderNumber = this.customer.accountholderNumber,
                walletProviderName = this.customer.walletProviderName,
                walletProviderId = this.customer.walletProviderId
            )

            CardPaymentOrderReceipt(
                id = this.id,
                status = this.status,
                createdAt = this.createdAt,
                expiresAt = this.expiresAt,
                transaction = transaction,
                customer = customer,
                cardPaymentData = CardPaymentOrderReceipt.CardPaymentData(
                    atk = this.cardPayment.id.toString(),
                    timestamp = this.cardPayment.timestamp?.let { localDateFormat.parse(utcDateFormat.format(it)) },
                    authCode = this.cardPayment.authCode,
                    product = CardPaymentOrderReceipt.ProductType.fromProductResponseEnum(this.cardPayment.product),
                    brand = this.cardPayment.brand,
                    message = this.cardPayment.message,
                    cardLastFourDigits = this.cardPayment.cardLastFourDigits
                ),
                paymentType = paymentTypeEnum.name
            )
        }else {

            // Thrown for a type that is not an instant one, including a card type that lacked data
            // above, and for an instant type without instantPayment.
            if(!paymentTypeEnum.isInstantPayment || this.instantPayment == null){
                throw IllegalArgumentException()
            }

            InstantPaymentOrderReceipt(
                id = this.id,
                status = this.status,
                createdAt = this.createdAt,
                expiresAt = this.expiresAt,
                transaction = transaction,
                customer = this.customer?.let {
                    // Unlike the card case, customer is optional here and stays null when the
                    // response has none.
                    PaymentOrderReceipt.Customer(
                        accountholderName = it.accountholderName,
                        accountholderNumber = it.accountholderNumber,
                        walletProviderName = it.walletProviderName,
                        walletProviderId = it.walletProviderId
                    )
                },
                instantPaymentData = InstantPaymentOrderReceipt.InstantPaymentData(
                    id = this.instantPayment.id,
                    refusedAt = this.instantPayment.refusedAt,
                    approvedAt = this.instantPayment.approvedAt,
                    createdAt = this.instantPayment.createdAt,
                    accountId = this.instantPayment.accountId,
                    amount = this.instantPayment.amount,
                    fee = this.instantPayment.fee,
                    paymentId = this.instantPayment.paymentId
                ),
                paymentType = paymentTypeEnum.name
            )
        }


    }else{
        // paymentType is null in this branch, so the fallback is always the value stored.
        PaymentOrderReceipt(
            id = this.id,
            status = this.status,
            createdAt = this.createdAt,
            expiresAt = this.expiresAt,
            transaction = transaction,
            paymentType = this.paymentType ?: ""
        )
    }

}
