package storage

/** A value computed once, on first read, under the storage manager that owns it. */
class StoredLazyValue(val storageManager: Any, computation: () -> Any?) {
    val value: Any? by lazy(computation)
}
