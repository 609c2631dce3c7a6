package app.doc

/**
 * Successful ActivationReply variant; the wrapped Merchant itself stays mutable.
 */
data class Success(val merchant: Merchant) : ActivationReply()
