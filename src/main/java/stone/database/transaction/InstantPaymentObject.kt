package stone.database.transaction

import java.util.Date

/**
 * As a data class, equality and copy cover every constructor field, including customer; data may
 * be left null.
 */
data class InstantPaymentObject(
    val transactionId: Int,
    val expiresAt: Date,
    val createdAt: Date,
    val walletProviderName: String,
    val walletProviderId: String,
    val currency: Int,
    val amount: String,
    val paymentType: String,
    val paymentOrderId: String,
    val data: InstantPaymentData? = null,
    val customer: CustomerData
){
    /**
     * @property transactionId: Transaction id
     * @property expiresAt: Instant payment expiration date
     * @property createdAt: Date that the instant payment was created
     * @property walletProviderName: WalletProviderName
     * @property walletProviderId: Wallet provider id
     * @property currency: Currency
     * @property amount: Amount
     * @property paymentType: Payment type
     * @property paymentOrderId: Payment Order Id
     */

    data class CustomerData(
        val walletProviderName: String = "",
        val walletProviderId: String = "",
        val accountholderNumber: String = "",
        val accountholderName: String = ""
    )

    /**
     * Every field is nullable, so readers must handle an absent id, date, fee or amount.
     */
    data class InstantPaymentData(
        val id: String?,
        val refusedAt: Date?,
        val approvedAt: Date?,
        val fee: Int?,
        val amount: String?,
        val createdAt: Date?
    ){
        /**
         * @property refusedAt: Date when the instant payment was refused
         * @property approvedAt: Date when the instant payment has been approved
         * @property fee: Fee
         * @property amount: Amount
         * @property createdAt: Creation date
         * @property id: Payment Id
         */
    }
}
