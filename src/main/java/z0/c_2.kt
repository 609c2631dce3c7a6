package z0

/** The value was read; [b] is the value. */
class c_2<T : Any>(@JvmField val b: T) : Z_2<T>()
