package confirmation

/** The activation host's answer to a confirmation: the HTTP status and the body it sent. */
data class ConfirmationResponse(
    val status: Int,
    val content: String
)
