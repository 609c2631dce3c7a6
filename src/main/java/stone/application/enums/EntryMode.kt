package stone.application.enums

/**
 * How the card data was captured; mapped to and from the data container's Card.EntryMode.
 */
enum class EntryMode {
    UNKNOWN,
    MAGNETIC_STRIPE,
    CHIP_N_PIN,
    CONTACTLESS,
    CONTACTLESS_MAG,
    QRCODE
}
