/*
 * Holds one merchant's identity, tax, contact, currency and card-brand data, with its address
 * nested as an AddressEntity. Only id may be null, and every other field must be non-null.
 */
package br.com.calnolio.selvetix.datacontainer.data.merchant

data class MerchantEntity(
    val id: Long?,
    val acquirerCode: String,
    val stoneCode: String,
    val sak: String,
    val displayName: String,
    val mcc: String,
    val affiliationKey: String,
    val taxIdentificationType: String,
    val taxIdentificationNumber: String,
    val currencyCode: String,
    val phoneNumber: String,
    val email: String,
    val shortName: String,
    val cardBrands: String,
    val legalName: String,
    val appId: String,
    val address: AddressEntity
)
