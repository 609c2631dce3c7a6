/*
 * Holds one card payment request: card fields plus authentication and transaction detail, all
 * reassignable.
 */
package stone.providers.model.auth.payment

/**
 * Cardholder name, magStripeData and iccData may be omitted; the other fields must be passed.
 */
data class PaymentRequestData(
    var pan: String,
    var expiryDate: String,
    var sequenceNumber: String,
    var cardHolderName: String = "",
    var cardDataEntryMode: EntryModeEnum,
    var magStripeData: MagStripeData? = null,
    var iccData: IccData? = null,
    var authenticationData: AuthenticationData,
    var transactionDetail: TransactionDetail
)
