/*
 * Enumerates cancellation causes; ReversionApiRequest translates each constant to the same-named
 * ApiCancellationReason value.
 */
package stone.providers.model.auth.revert

/**
 * Represents the reason for the cancellation.
 */
enum class CancellationReason {
    CUSTOMER_CANCELLATION,
    UNKNOWN_ERROR,
    SUSPECTED_MALFUNCTION,
    CARD_REMOVED_BEFORE_COMPLETION,
    UNABLE_TO_DELIVER_POS,
    INVALID_RESPONSE,
    TRANSACTION_TIMEOUT,
    ICC_DECLINED,
    NOT_FOUND
}
