/*
 * Lists eleven transaction statuses, from UNKNOWN and APPROVED through the pending and reversed
 * states.
 */
package stone.application.enums

enum class TransactionStatusEnum {
    UNKNOWN,
    APPROVED,
    DECLINED,
    DECLINED_BY_CARD,
    CANCELLED,
    TECHNICAL_ERROR,
    REJECTED,
    WITH_ERROR,
    PENDING_REVERSAL,
    PENDING,
    REVERSED;
}
