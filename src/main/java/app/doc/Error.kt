package app.doc

/**
 * Failure variant of ActivationReply; both strings are immutable and required.
 */
data class Error(val reason: String, val additionalInfo: String) : ActivationReply()
