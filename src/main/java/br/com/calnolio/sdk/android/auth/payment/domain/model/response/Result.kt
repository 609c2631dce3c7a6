/*
 * Success wraps PaymentData; Error carries a non-null reason and extra info.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.response

sealed class Result {
    data class Success(val paymentData: PaymentData) : Result()
    data class Error(
        val reason: String, val additionalInfo: String
    ) : Result()
}
