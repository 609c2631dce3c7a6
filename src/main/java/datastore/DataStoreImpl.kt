package datastore

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The part of DataStore's store that keeps its cached state in step with the file:
 * [readDataAndUpdateCache] reads the value through [read] again (under the store's lock when
 * asked) and puts the outcome in [inMemoryCache].
 */
class DataStoreImpl(private val read: suspend () -> Any) {
    @JvmField
    val inMemoryCache = StateCache()
    private val lock = Mutex()

    suspend fun readDataAndUpdateCache(requireLock: Boolean) {
        val next: State<*> = try {
            Data(if (requireLock) lock.withLock { read() } else read())
        } catch (e: Throwable) {
            ReadException(e)
        }
        inMemoryCache.update(next)
    }
}
