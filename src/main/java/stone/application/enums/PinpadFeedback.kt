package stone.application.enums

/**
 * Messages a transaction shows on the pinpad display; TransactionProvider keeps the text of each.
 */
enum class PinpadFeedback {
    DENIED,
    PROCESSING,
    APPROVED,
    CARD_WITH_PROBLEMS,
    DENIED_BY_NET,
    CARD_INVALIDATED,
    DENIED_BY_CARD,
    COMMUNICATION_ERROR,
    AWAIT_CARD,
    CARD_BLOCKED,
    CARD_READ_OK_REMOVE_CARD
}
