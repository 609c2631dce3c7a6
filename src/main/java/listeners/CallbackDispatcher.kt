/*
 * Delivers a LoadResult in one of three ways, picked by type, and reads listener as a different
 * kind of object in each. In the last way, listener is a request id: its waiting listeners are
 * taken out of PendingRegistry under the registry's lock and called after the lock is released.
 */
package listeners

import app.core.TaggedHandler
import loader.LoadResult
import loader.PendingRegistry
import consumers.ConfigurationChangedListener

public class CallbackDispatcher(
    public var listener: Any? = null,
    public val type: Int = 0
) : ConfigurationChangedListener {

    // 0: forward to the listener, 1: hand the result to a TaggedHandler,
    // otherwise: deliver the result to every listener waiting on the request id.
    override fun accept(result: LoadResult?) {
        when(type) {
            0 -> {
                // A null listener throws here. Any other listener must implement
                // ConfigurationChangedListener.
                val listener = (this.listener ?: throw NullPointerException("Listener is not set.")) as ConfigurationChangedListener
                return listener.accept(result)
            }
            1 -> {
                (listener as TaggedHandler)
                    .postResult(result ?: LoadResult(-3))
            }
            else -> {
                val requestId = listener as String?
                val dispatchers: ArrayList<ConfigurationChangedListener> = synchronized(PendingRegistry.lock) {
                    val registry = PendingRegistry.pendingRequests
                    // If nothing is waiting on this id, the method returns without delivering
                    // anything.
                    val value = registry.getOrDefault(requestId, null) ?: return

                    registry.remove(requestId)
                    value
                }

                for(i in dispatchers.indices) {
                    dispatchers[i].accept(result)
                }
            }
        }
    }
}
