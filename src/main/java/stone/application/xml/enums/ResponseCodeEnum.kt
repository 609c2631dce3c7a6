package stone.application.xml.enums

/**
 * Outcome of an authorisation or cancellation as the acquirer answers it.
 */
enum class ResponseCodeEnum {
    Declined,
    Approved,
    TechnicalError,
    Default
}
