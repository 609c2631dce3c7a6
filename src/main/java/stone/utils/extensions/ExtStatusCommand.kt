package stone.utils.extensions

import stone.application.enums.PinpadFeedback

/**
 * The message the pinpad shows for a card status it answered: 67 the card was invalidated, 79 the
 * card is blocked; any other card status shows that the card has problems.
 */
fun toPinpadFeedback(status: Int): PinpadFeedback = when (status) {
    67 -> PinpadFeedback.CARD_INVALIDATED
    79 -> PinpadFeedback.CARD_BLOCKED
    else -> PinpadFeedback.CARD_WITH_PROBLEMS
}
