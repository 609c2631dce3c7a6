package stone.application.enums

/**
 * Card brands known to the SDK. Names match the brand names given by the brand table, so
 * valueOf(brandName) finds them; the data container stores them by the codes of CardBrandMapper.
 */
enum class CardBrandEnum {
    UNKNOWN,
    MASTERCARD,
    VISA,
    TICKET,
    VR,
    ELO,
    ALELO,
    SODEXO,
    HIPERCARD,
    HIPER,
    COOPER,
    SENFF,
    AMEX,
    VERDECARD,
    DINERS_CLUB,
    EN_ROUTE
}
