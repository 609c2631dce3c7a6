package diagnostics

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts traced camera events.
 */
object Tracing {
    val events = AtomicInteger()

    fun record() {
        events.incrementAndGet()
    }
}
