package datastore

/** Reading the value failed with [readException]. */
class ReadException(@JvmField val readException: Throwable) : State<Nothing>()
