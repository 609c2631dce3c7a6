package datastore

/** The value was read; [b] is the value. */
class Data<T : Any>(@JvmField val b: T) : State<T>()
