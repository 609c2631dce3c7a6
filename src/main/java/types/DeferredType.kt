package types

import storage.StorageManagerImpl

/** A type computed on first use, under the storage manager's locking. */
class DeferredType(val storage: StorageManagerImpl, private val computation: () -> Any) {
    val value: Any by lazy(storage.lazyMode) { computation() }
}
