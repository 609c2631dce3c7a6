package storage

/** How lazily computed values are guarded; NO_LOCKS computes without synchronisation. */
class StorageManagerImpl(val lazyMode: LazyThreadSafetyMode) {
    companion object {
        @JvmField
        val NO_LOCKS = StorageManagerImpl(LazyThreadSafetyMode.NONE)
    }
}
