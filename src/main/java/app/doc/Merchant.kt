/*
 * Holds a merchant's identifiers, tax identification, address, accepted card brands and contact.
 */
package app.doc

/**
 * Every field has a default, so the no-argument form builds an empty instance; address and contact
 * start as null.
 */
data class Merchant(
    var merchantId: String = "",
    var terminalId: String = "",
    var affiliationKey: String = "",
    var name: String = "",
    var mcc: String = "0",
    var taxIdentification: TaxIdentification = TaxIdentification(
        type = DocumentType.CPF,
        number = ""
    ),
    var addressInfo: Address? = null,
    var availableBrands: List<CardBrand> = emptyList(),
    var contact: Contact? = null
)
