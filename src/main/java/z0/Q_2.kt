package z0

/** Reading the value failed with [b]. */
class Q_2(@JvmField val b: Throwable) : Z_2<Nothing>()
