// Stand-in for the terminal SDK's rede.smartrede.commons.MerchantData: the merchant's registration
// as the merchant-data service broadcasts it (Serializable extra MERCHANT_DATA).
package rede.smartrede.commons

import java.io.Serializable

data class MerchantData(
    val merchantName: String,
    val document: String,
    val merchantId: String,
    val terminalId: String,
    val address: String
) : Serializable
