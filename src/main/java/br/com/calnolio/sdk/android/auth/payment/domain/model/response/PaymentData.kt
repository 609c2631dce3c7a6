/*
 * Holds the fields of one authorization response, plus a mutable Builder that assembles them step
 * by step. Apart from the status and the delayed-capture flag, every field is a nullable String or
 * Date defaulting to null, so a partly filled builder still yields an object. build() copies the
 * Builder's vars by name into a new PaymentData, which Result.Success can then wrap.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.response

import java.util.Date

/**
 * Properties are vals, so copy() is the way to vary a field after construction.
 */
data class PaymentData(
    val authTransactionStatus: AuthTransactionStatus = AuthTransactionStatus.APPROVED,
    val amount: String? = null,
    val reason: String? = null,
    val authorizationCode: String? = null,
    val iccRelatedData: String? = null,
    val accountBalance: String? = null,
    val message: String? = null,
    val acquirerTransactionKey: String? = null,
    val transactionDateTime: Date? = null,
    val isDelayedCapture: Boolean = false,
    val transactionReference: String? = null,
    val cardBrandName: String? = null,
    val qualifier: String? = null,
) {

    class Builder {
        /**
         * Matches the constructor default, so a status never set builds as APPROVED.
         */
        var authTransactionStatus: AuthTransactionStatus = AuthTransactionStatus.APPROVED
        var amount: String? = null
        var reason: String? = null
        var authorizationCode: String? = null
        var iccRelatedData: String? = null
        var accountBalance: String? = null
        var message: String? = null
        var acquirerTransactionKey: String? = null
        var transactionDateTime: Date? = null
        var isDelayedCapture: Boolean = false
        var transactionReference: String? = null
        var cardBrandName: String? = null
        var qualifier: String? = null

        /**
         * Each call snapshots the current vars into a fresh instance, and the builder stays usable
         * afterward.
         */
        fun build(): PaymentData {
            return PaymentData(
                authTransactionStatus = authTransactionStatus,
                amount = amount,
                reason = reason,
                authorizationCode = authorizationCode,
                iccRelatedData = iccRelatedData,
                accountBalance = accountBalance,
                message = message,
                acquirerTransactionKey = acquirerTransactionKey,
                transactionDateTime = transactionDateTime,
                isDelayedCapture = isDelayedCapture,
                transactionReference = transactionReference,
                cardBrandName = cardBrandName,
                qualifier = qualifier,
            )
        }
    }
}
