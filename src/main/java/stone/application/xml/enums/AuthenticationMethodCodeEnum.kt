package stone.application.xml.enums

/**
 * How the cardholder was verified.
 */
enum class AuthenticationMethodCodeEnum {
    UnknownMethod,
    Bypass,
    ManualVerification,
    OfflinePIN,
    OnLinePIN,
    PaperSignature
}
