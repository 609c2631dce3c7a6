package app.time

import time.ConnectionEvent

/**
 * What one send through the transport went through: when it ran, whether the network was up, the
 * connect attempts made for it and the error it ended with (null when it got a response).
 */
class EventSender {
    val time: TimeRange = TimeRange()
    var error: Throwable? = null
    var connected: Boolean = false
    var connectionEvents: MutableList<ConnectionEvent> = ArrayList()

    /** The connect attempts under the name the plain transport gives them. */
    var attempts: MutableList<ConnectionEvent>
        get() = connectionEvents
        set(value) {
            connectionEvents = value
        }

    /** The same range under the name the advanced transport uses. */
    val timeRange: TimeRange
        get() = time

    val hasAnAvailableNetworkInterface: Boolean
        get() = connected

    override fun toString(): String =
        "EventSender(time=$time, connected=$connected, error=$error, connectionEvents=$connectionEvents)"
}
