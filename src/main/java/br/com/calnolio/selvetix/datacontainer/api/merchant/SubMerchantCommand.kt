/*
 * Holds the fields describing a sub-merchant linked to a parent stone code.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

data class SubMerchantCommand(
    val parentStoneCode: String,
    val taxIdentificationNumber: String,
    val registeredIdentifier: String,
    val mcc: String,
    val address: Address
)
