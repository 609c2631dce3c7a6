/*
 * Wraps a Network so that each overridden call is traced. It writes an entry line with the method
 * name and a map of its arguments, forwards the same arguments to original, then writes an exit
 * line with the returned value and hands that value back unchanged. If original throws, the
 * exception propagates and no exit line is written. The argument map is built on every call, even
 * when trace output is off, because it is created before logger.trace decides whether to format.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import android.annotation.SuppressLint
import br.com.calnolio.selvetix.hal.api.network.ApnInfo
import br.com.calnolio.selvetix.hal.api.network.AppDataUsage
import br.com.calnolio.selvetix.hal.api.network.Network
import br.com.calnolio.selvetix.hal.api.network.NetworkInfo
import java.net.InetSocketAddress
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The base class is built from original.properties, so any Network member not overridden here runs
 * on this wrapper's inherited state rather than on original.
 */
class NetworkLogger(
    val original: Network
) : Network(original.properties) {

    private val logger: Logger = LoggerFactory.getLogger("NetworkLogger")

    override fun changeWifiNetwork(isEnabled: Boolean): Boolean {
        // With isEnabled true, the entry line reads changeWifiNetwork({isEnabled=true}), and a
        // call that succeeds then logs changeWifiNetwork = true.
        logger.trace("{}({})", "changeWifiNetwork", mapOf("isEnabled" to isEnabled))
        val output = original.changeWifiNetwork(isEnabled)
        logger.trace("{} = {}", "changeWifiNetwork", output)
        return output
    }

    override fun configureApn(apnInfo: ApnInfo): Boolean {
        logger.trace("{}({})", "configureApn", mapOf("apnInfo" to apnInfo))
        val output = original.configureApn(apnInfo)
        logger.trace("{} = {}", "configureApn", output)
        return output
    }

    override fun configureGlobalProxy(proxy: InetSocketAddress): Boolean {
        logger.trace("{}({})", "configureGlobalProxy", mapOf("proxy" to proxy))
        val output = original.configureGlobalProxy(proxy)
        logger.trace("{} = {}", "configureGlobalProxy", output)
        return output
    }

    override fun connectToWifiNetwork(ssid: String, password: String): Boolean {
        // The password itself is never written to the log
        logger.trace(
            "{}({})",
            "connectToWifiNetwork",
            mapOf("ssid" to ssid, "password" to "****")
        )
        // The real password, not the masked value, is what original receives.
        val output = original.connectToWifiNetwork(ssid, password)
        logger.trace("{} = {}", "connectToWifiNetwork", output)
        return output
    }

    /**
     * The annotation only silences the lint permission check for this override; it grants no
     * permission.
     */
    @SuppressLint("MissingPermission")
    override fun deleteAllConfiguredNetworks(): Boolean {
        logger.trace("{}()", "deleteAllConfiguredNetworks")
        val output = original.deleteAllConfiguredNetworks()
        logger.trace("{} = {}", "deleteAllConfiguredNetworks", output)
        return output
    }

    override fun enableMobileNetwork(isEnabled: Boolean): Boolean {
        logger.trace("{}({})", "enableMobileNetwork", mapOf("isEnabled" to isEnabled))
        val output = original.enableMobileNetwork(isEnabled)
        logger.trace("{} = {}", "enableMobileNetwork", output)
        return output
    }

    override fun getAppDataUsageList(): List<AppDataUsage> {
        logger.trace("{}()", "getAppDataUsageList")
        val output = original.getAppDataUsageList()
        logger.trace("{} = {}", "getAppDataUsageList", output)
        return output
    }

    override fun getNetworkInfo(): NetworkInfo {
        logger.trace("{}()", "getNetworkInfo")
        val output = original.getNetworkInfo()
        logger.trace("{} = {}", "getNetworkInfo", output)
        return output
    }

    override fun removeApn(apn: String): Boolean {
        logger.trace("{}({})", "removeApn", mapOf("apn" to apn))
        val output = original.removeApn(apn)
        logger.trace("{} = {}", "removeApn", output)
        return output
    }
}
