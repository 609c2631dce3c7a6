/*
 * Provides a base for platform network control: subclasses supply APN setup and mobile data
 * switching. Wi-Fi switching, joining, forgetting saved networks and status reads come with
 * default code built on WifiManager. Each of these defaults reads an Android Context from
 * properties under KEY_CONTEXT, so that entry must hold a Context or the cast fails. The
 * no-argument enable and disable helpers only forward to enableMobileNetwork(Boolean) and
 * changeWifiNetwork, so overriding those two changes all four.
 */
package br.com.calnolio.selvetix.hal.api.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import java.net.InetSocketAddress
import org.slf4j.LoggerFactory

abstract class Network(val properties: Map<String, Any>) {

    companion object {
        private val logger = LoggerFactory.getLogger("Network")
    }

    abstract fun configureApn(apnInfo: ApnInfo): Boolean

    open fun removeApn(apn: String): Boolean = false

    open fun getAppsNetworkStats(): List<AppNetworkStats> = emptyList()

    /**
     * Converts each entry of getAppsNetworkStats one to one, so with the default empty stats this
     * list is empty too.
     */
    open fun getAppDataUsageList(): List<AppDataUsage> {
        return getAppsNetworkStats().map { AppDataUsage.transformFrom(it) }
    }

    abstract fun enableMobileNetwork(isEnabled: Boolean): Boolean

    open fun configureGlobalProxy(proxy: InetSocketAddress): Boolean = false

    fun disableMobileNetwork(): Boolean {
        return enableMobileNetwork(false)
    }

    fun disableWifiNetwork(): Boolean {
        return changeWifiNetwork(false)
    }

    fun enableMobileNetwork(): Boolean {
        return enableMobileNetwork(true)
    }

    fun enableWifiNetwork(): Boolean {
        return changeWifiNetwork(true)
    }

    open fun getNetworkInfo(): NetworkInfo {
        val context =  properties["KEY_CONTEXT"] as Context
        val networkInfoManager = NetworkInfoManager(context)
        return networkInfoManager.getNetworkInfo()
    }

    /**
     * Returns the Wi-Fi state read back after the request, not whether the request worked: a
     * successful changeWifiNetwork(false) returns false. If setting throws, the error is logged
     * and the current state is returned instead.
     */
    open fun changeWifiNetwork(isEnabled: Boolean): Boolean {
        logger.trace("changeWifiNetwork(isEnabled = {})", isEnabled)

        val context = properties["KEY_CONTEXT"] as Context
        val wifiManager = context.applicationContext.getSystemService(
                Context.WIFI_SERVICE
        ) as WifiManager
        val change = try {
            wifiManager.isWifiEnabled = isEnabled
            wifiManager.isWifiEnabled
        } catch (e: Exception) {
            logger.error("Error setting wifi state ", e)
            wifiManager.isWifiEnabled
        }

        logger.trace("changeWifiNetwork = {}", change)
        return change

    }

    open fun connectToWifiNetwork(ssid: String, password: String): Boolean {
        logger.trace("connectToWifiNetwork(ssid = {})", ssid)


        // From Android Q on, this returns false without touching Wi-Fi.
        val success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            false
        } else {
            val context = properties["KEY_CONTEXT"] as Context
            val wifiManager = context.applicationContext.getSystemService(
                    Context.WIFI_SERVICE
            ) as WifiManager
            if (!wifiManager.isWifiEnabled) {
                wifiManager.isWifiEnabled = true
            }

            val wifiConfig = WifiConfiguration()
            // WifiConfiguration expects an ASCII SSID and passphrase wrapped in double quotes, so
            // an SSID of home is stored as the quoted string "home".
            wifiConfig.SSID = "\"" + ssid + "\""
            wifiConfig.preSharedKey = "\"" + password + "\""
            // addNetwork gives the new network id, and enableNetwork with true also disables the
            // other saved networks so the device attempts this one.
            wifiManager.enableNetwork(
                    wifiManager.addNetwork(wifiConfig),
                    true
            )
        }

        logger.trace("connectToWifiNetwork = {}", success)
        return success
    }

    @SuppressLint("MissingPermission")
    open fun deleteAllConfiguredNetworks(): Boolean {
        logger.trace("deleteAllConfiguredNetworks()")
        val deletedNetworks = mutableListOf<Boolean>()
        val context = properties["KEY_CONTEXT"] as Context
        val wifiManager = context.applicationContext.getSystemService(
            Context.WIFI_SERVICE
        ) as WifiManager

        // Runs only up to Android Q; on newer versions it logs and returns false at once, skipping
        // the closing trace.
        val success = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            val wifiConfigurations = wifiManager.configuredNetworks
            // Each removal result is recorded and the configuration is saved after each one. The
            // result is true only if every removal succeeded, so a null or empty list also yields
            // true.
            wifiConfigurations?.forEach { wifiConfig ->
                logger.trace("deleting network: {}", wifiConfig)
                deletedNetworks.add(wifiManager.removeNetwork(wifiConfig.networkId))
                wifiManager.saveConfiguration()
            }
            deletedNetworks.all { it }
        } else {
            logger.error("The method doesn't supports Android ${Build.VERSION.SDK_INT} version.")
            return false
        }

        logger.trace("deleteAllConfiguredNetworks = {}", success)
        return success
    }

}
