package datastore

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The part of DataStore's store that keeps its cached state in step with the file: [e] reads the
 * value through [read] again (under the store's lock when asked) and puts the outcome in [h].
 */
class DataStoreImpl(private val read: suspend () -> Any) {
    @JvmField
    val h = StateCache()
    private val lock = Mutex()

    suspend fun e(requireLock: Boolean) {
        val next: State<*> = try {
            Data(if (requireLock) lock.withLock { read() } else read())
        } catch (e: Throwable) {
            ReadException(e)
        }
        h.a(next)
    }
}
