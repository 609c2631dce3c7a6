/*
 * Merchant record combining identifiers, tax identification and card brands; addressInfo and
 * contact may be null, and legalName defaults to empty.
 */
package br.com.calnolio.sdk.android.activation.domain.model.api.response

data class Merchant(
    val merchantId: String,
    val terminalId: String,
    val affiliationKey: String,
    val name: String,
    val taxIdentification: TaxIdentification,
    val addressInfo: Address?,
    val availableBrands: List<CardBrand>,
    val mcc: String,
    val contact: Contact?,
    val legalName: String = ""
)
