/*
 * Refund cancel reasons, each tied to a numeric code. toString returns that code, so string
 * templates print 4000 for CUSTOMER_CANCELLATION rather than its name; the refund mapper reads
 * code directly.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.request

enum class CancelReasonRequestEnum(var code: Int) {
    CUSTOMER_CANCELLATION(4000),
    UNKNOWN_ERROR(4001),
    SUSPECTED_MALFUNCTION(4002),
    CARD_REMOVED_BEFORE_COMPLETITION(4007),
    UNABLE_TO_DELIVER_POS(4013),
    INVALID_RESPONSE(4020),
    TRANSACTION_TIMEOUT(4021),
    ICC_DECLINED(4351),
    NOT_FOUND(9114);

    override fun toString(): String {
        return code.toString()
    }
}
