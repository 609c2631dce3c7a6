/*
 * Holds the outcome of a cancellation, built either through the constructor or through the mutable
 * Builder. Every field except the status is nullable and defaults to null, and the status defaults
 * to APPROVED.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain.model.response

import java.util.Date

data class CancellationData(
        val cancelTransactionStatus: CancelTransactionStatus = CancelTransactionStatus.APPROVED,
        val responseReason:String? = null,

        val accountBalance:String? = null,

        val transactionDateTime: Date? = null,

        val transactionReference:String? = null
){
    class Builder{
        var responseReason:String? = null

        var accountBalance:String? = null

        var transactionDateTime: Date? = null

        var transactionReference:String? = null

        var cancellationTransactionStatus: CancelTransactionStatus = CancelTransactionStatus.APPROVED

        /**
         * Arguments are passed by position, so their order must match the constructor's parameter
         * order.
         */
        fun build(): CancellationData = CancellationData(
                cancellationTransactionStatus,
                responseReason,
                accountBalance,
                transactionDateTime,
                transactionReference)
    }
}
