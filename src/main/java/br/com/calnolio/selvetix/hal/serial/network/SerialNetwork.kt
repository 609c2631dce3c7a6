/*
 * Network implementation that exposes no network control: it reports no per-app statistics and
 * answers false to both mobile-network and APN requests, ignoring their arguments.
 */
package br.com.calnolio.selvetix.hal.serial.network

import br.com.calnolio.selvetix.hal.api.network.ApnInfo
import br.com.calnolio.selvetix.hal.api.network.AppNetworkStats
import br.com.calnolio.selvetix.hal.api.network.Network

class SerialNetwork(properties: Map<String, Any>) : Network(properties) {

    override fun getAppsNetworkStats(): List<AppNetworkStats> = emptyList()

    override fun enableMobileNetwork(isEnabled: Boolean) = false

    override fun configureApn(apnInfo: ApnInfo) = false
}
