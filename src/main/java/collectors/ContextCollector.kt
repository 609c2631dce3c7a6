package collectors

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/**
 * Collector handed to a flow block: it passes each value on to the downstream collector, and only
 * from the coroutine the collection started in (a flow keeps its context).
 */
class ContextCollector(
    private val collector: FlowCollector<Any?>,
    private val collectContext: CoroutineContext,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        check(currentCoroutineContext()[Job] === collectContext[Job]) {
            "Flow invariant is violated: emission from another coroutine is detected"
        }
        collector.emit(value)
    }

    /**
     * Emission suspends straight into the downstream collector, so no intercepted continuation is
     * held between values and there is nothing to release.
     */
    fun releaseIntercepted() {
    }
}
