package datastore

/** The value was read; [value] is the value. */
class Data<T : Any>(@JvmField val value: T) : State<T>()
