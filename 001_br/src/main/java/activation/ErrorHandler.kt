package activation

import app.time.EventSender

/**
 * Forwards every throwable to callback unchanged, without logging or wrapping it.
 */
class ErrorHandler(
    val callback: (Throwable) -> Unit
) : Function2<Throwable, EventSender, Unit> {
    override fun invoke(
        throwable: Throwable,
        sendEvents: EventSender
    ) {
        callback(throwable)
    }
}
