package activation

import app.time.EventSender

/**
 * Forwards every throwable to callback unchanged, without logging or wrapping it.
 */
class ErrorHandler(
    // 0 activation, 1 confirmation, 2 server date and time: every kind forwards alike.
    val kind: Int,
    val callback: (Throwable) -> Unit
) : Function2<Throwable, EventSender, Unit> {
    override fun invoke(
        throwable: Throwable,
        sendEvents: EventSender
    ) {
        callback(throwable)
    }
}
