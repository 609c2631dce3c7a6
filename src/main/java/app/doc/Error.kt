package app.doc

/**
 * Failure variant of Result2; both strings are immutable and required.
 */
data class Error(val reason: String, val additionalInfo: String) : Result2()
