package app.doc

/**
 * Successful Result2 variant; the wrapped Merchant itself stays mutable.
 */
data class Success(val merchant: Merchant) : Result2()
