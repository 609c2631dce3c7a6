/*
 * Enumerates cancellation reasons, each with a fixed numeric code. The codes are not contiguous,
 * so look values up by code rather than by ordinal.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain.model.request

enum class ApiCancellationReason(val code:Int) {
    // Customer Cancelled
    CUSTOMER_CANCELLATION(4000),

    // Unknown Error
    UNKNOWN_ERROR(4001),

    SUSPECTED_MALFUNCTION(4002),

    CARD_REMOVED_BEFORE_COMPLETION(4007),

    UNABLE_TO_DELIVER_POS(4013),

    INVALID_RESPONSE(4020),

    TRANSACTION_TIMEOUT(4021),

    //ICC Declined
    ICC_DECLINED(4351),

    NOT_FOUND(9114)
}
