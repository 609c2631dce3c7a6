/*
 * Adapts the hardware Network to the payment NetworkApi by forwarding each call.
 */
package br.com.calnolio.selvetix.pal.hal.adapter

import br.com.calnolio.payment.domain.datamodel.ApnInfo
import br.com.calnolio.payment.domain.interfaces.device.NetworkApi
import br.com.calnolio.selvetix.hal.api.network.Network

class NetworkAdapter(private val network: Network) : NetworkApi {

    override fun configureApn(apnInfo: ApnInfo): Boolean {
        // Copies carrier name, APN, user and password one by one into the hardware ApnInfo type,
        // which has the same simple name.
        return network.configureApn(br.com.calnolio.selvetix.hal.api.network.ApnInfo(
                apnInfo.carrierName,
                apnInfo.apn,
                apnInfo.user,
                apnInfo.password
        ))
    }

    override fun enableMobileNetwork(isEnabled: Boolean): Boolean {
        return network.enableMobileNetwork(isEnabled)
    }

    override fun removeApn(apn: String?): Boolean {
        // A null APN returns false without calling the network.
        return apn?.let { network.removeApn(it) } ?: return false
    }

}
