/*
 * Immutable, parcelable record of a merchant's identity, tax, contact and address details and
 * accepted card brands, so it can travel in Android Bundles and Intents.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MerchantQuery(
    val id: Long,
    val acquirerCode: String,
    val stoneCode: String,
    val sak: String,
    val displayName: String,
    val mcc: String,
    val taxIdentificationType: TaxIdentificationType,
    val taxIdentificationNumber: String,
    val currencyCode: String,
    val phoneNumber: String,
    val email: String,
    val shortName: String,
    val address: Address,
    val cardBrands: List<CardBrand> = emptyList(),
    val affiliationKey: String,
    val legalName: String,
) : Parcelable
