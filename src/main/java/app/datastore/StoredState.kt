package app.datastore

/** A value read from the store, with the version it was written at. */
data class StoredState(@JvmField val value: Any?, @JvmField val version: Int)
