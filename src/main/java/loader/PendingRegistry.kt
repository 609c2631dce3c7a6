package loader

import androidx.collection.SimpleArrayMap
import consumers.ConfigurationChangedListener

/**
 * The font requests still loading: for each request id, the callbacks waiting on its result.
 * Read and changed only while holding [lock].
 */
object PendingRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val pendingRequests = SimpleArrayMap<String, ArrayList<ConfigurationChangedListener>>()
}
