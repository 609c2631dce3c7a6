package datastore

/** Reading the value failed with [b]. */
class ReadException(@JvmField val b: Throwable) : State<Nothing>()
