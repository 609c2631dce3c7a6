/*
 * Holds the data needed to create or update a merchant, with nested address and card brands;
 * acquirer code and card brands fall back to defaults when omitted.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

/**
 * Because legalName comes after the defaulted parameters, a positional call must also pass
 * acquirerCode and cardBrands; pass legalName by name to keep the defaults.
 */
data class MerchantCommand(
    val stoneCode: String,
    val sak: String,
    val displayName: String,
    val affiliationKey: String,
    val mcc: String,
    val taxIdentificationType: TaxIdentificationType,
    val taxIdentificationNumber: String,
    val currencyCode: String,
    val phoneNumber: String,
    val email: String,
    val shortName: String,
    val address: Address,
    val acquirerCode: String = MerchantContract.DEFAULT_ACQUIRER_CODE,
    val cardBrands: List<CardBrand> = emptyList(),
    val legalName: String
)
