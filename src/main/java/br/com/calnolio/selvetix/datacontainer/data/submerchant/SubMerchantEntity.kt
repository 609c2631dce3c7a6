/*
 * Sub-merchant record with a nullable id, parent stone code, tax and registered identifiers, MCC
 * and a nested address.
 */
package br.com.calnolio.selvetix.datacontainer.data.submerchant

import br.com.calnolio.selvetix.datacontainer.data.merchant.AddressEntity

data class SubMerchantEntity(
    val id: Long?,
    val parentStoneCode: String,
    val taxIdentificationNumber: String,
    val registeredIdentifier: String,
    val mcc: String,
    val address: AddressEntity
)
