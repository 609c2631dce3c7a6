package br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction

/**
 * The transaction to authorize: amount in cents, ids, type, instalments and capture mode.
 */
interface ApiTransaction {
    val amount: String
    val initiatorId: String
    val orderId: String
    val transactionType: ApiTransactionTypeEnum
    val installment: ApiInstalment?
    val isFallbackEnabled: Boolean
    val isToCapture: Boolean
    val transactionChannel: String?
}
