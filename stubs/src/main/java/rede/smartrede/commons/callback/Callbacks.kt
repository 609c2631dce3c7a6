// Stand-in for the terminal SDK's callbacks rede.smartrede.commons.callback.ICameraCallback and
// IMerchantDataCallback.
package rede.smartrede.commons.callback

import rede.smartrede.commons.MerchantData

interface ICameraCallback {
    fun onCameraOpened()
    fun onCameraError(message: String)
}

interface IMerchantDataCallback {
    fun onMerchantDataReceived(merchantData: MerchantData)
}
