package stone.application.xml.enums

/**
 * Who finances the instalments: none, the merchant (no interest) or the issuer (with interest).
 */
enum class InstalmentTypeEnum {
    None,
    Merchant,
    Issuer
}
