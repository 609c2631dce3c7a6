/*
 * Outcome states of an authorization, carried by PaymentData, where the default is APPROVED.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.response

enum class AuthTransactionStatus {
    APPROVED,
    DECLINED,
    TECHNICAL_ERROR,
    NO_RSPN_TAG
}
