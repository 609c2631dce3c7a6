package app.datastore

/** The store a data store's migrations and reads run against. */
interface StoreCore {
    /** The current state, read from disk; requireLock asks for the read under the write lock. */
    suspend fun readState(requireLock: Boolean): StoredState

    suspend fun write(value: Any?)

    fun coordinator(): StoreCoordinator

    val cache: StateCache
}

/** Runs a block with the store's write lock held. */
interface StoreCoordinator {
    suspend fun lock(block: MigrationBlock): Any?
}

/** The state cached for readers; tryUpdate keeps the newer of the two. */
interface StateCache {
    fun tryUpdate(state: StoredState): Boolean
}
