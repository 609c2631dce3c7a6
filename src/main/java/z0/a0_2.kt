package z0

/** The value has not been read yet. */
object a0_2 : Z_2<Nothing>()
