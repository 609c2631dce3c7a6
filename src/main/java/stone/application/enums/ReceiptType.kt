package stone.application.enums

/**
 * Which copy of a receipt is built: the merchant's or the client's.
 */
enum class ReceiptType {
    MERCHANT,
    CLIENT
}
