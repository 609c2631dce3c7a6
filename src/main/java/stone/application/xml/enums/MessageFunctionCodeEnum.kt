package stone.application.xml.enums

/**
 * Purpose of a message sent to the acquirer.
 */
enum class MessageFunctionCodeEnum {
    AuthorisationRequest,
    CompletionAdvice,
    CancellationRequest
}
