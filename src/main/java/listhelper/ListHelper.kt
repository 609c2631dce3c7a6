package listhelper

/**
 * This value as a one-element list.
 */
fun <T> T.singleList(): List<T> = listOf(this)
