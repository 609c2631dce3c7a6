package extensions

/** The first character; throws NoSuchElementException for an empty string. */
fun String.firstChar(): Char = first()
