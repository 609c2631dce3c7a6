/*
 * Read-side form of a stored sub-merchant, adding its numeric id to the command's fields.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

data class SubMerchantQuery(
    val id: Long,
    val registeredIdentifier: String,
    val parentStoneCode: String,
    val taxIdentificationNumber: String,
    val mcc: String,
    val address: Address
)
