/*
 * Binds the whole process to a connected network whose type differs from the currently active one,
 * and later removes that binding. changeDefaultNetwork walks every network the ConnectivityManager
 * lists and binds to the first one that qualifies, recording success in defaultChanged.
 * resetDefaultNetwork clears the binding only while that flag is set, so it returns false unless a
 * change succeeded first. Both methods catch any Throwable, log it at debug level and report
 * failure instead of throwing.
 */
package br.com.calnolio.sdk.android.infrastructure.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.slf4j.LoggerFactory

class DefaultRouteManager(private val context: Context) {
    private val logger = LoggerFactory.getLogger("DefaultRouteManager")

    /**
     * Set only after a successful bind and cleared only after a successful unbind, so a second
     * reset call without a new change returns false.
     */
    private var defaultChanged = false

    /**
     * Returns true with the bound network's info on the first success, otherwise false with null,
     * including when no network qualifies or an exception is caught; e.g. with Wi-Fi active and
     * mobile also connected, Wi-Fi is skipped and mobile is bound.
     */
    fun changeDefaultNetwork(): Pair<Boolean, NetworkInfo?> {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val interfaces = cm.allNetworks
            if (interfaces != null) {
                for (networkInterface in interfaces) {
                    val info = cm.getNetworkInfo(networkInterface)
                    if (info != null) {
                        logger.debug(
                            "Interface: ${info.typeName} | " +
                                    "Detailed State: ${info.detailedState} | " +
                                    "isConnected: ${info.isConnected}"
                        )
                        if (info.isConnected) {
                            // Only bind to a connected interface that is not already the active one
                            val activeInfo = cm.activeNetworkInfo
                            // The match is by network type only, so another connected network of
                            // the active type is never chosen; with no active network any
                            // connected one qualifies, and bindProcessToNetwork runs only after
                            // the type check passes.
                            if ((activeInfo == null || activeInfo.type != info.type) &&
                                cm.bindProcessToNetwork(networkInterface)
                            ) {
                                logger.trace("Successfully bind to interface")
                                logger.debug("Using bindProcessToNetwork")
                                logger.debug("Default interface changed to ${info.typeName}")
                                defaultChanged = true
                                return true to info
                            }
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            logger.debug("Error changing default network: ${ex.message}")
        }
        return false to null
    }

    /**
     * Passing null to bindProcessToNetwork drops the process binding so traffic follows the system
     * default again; false means no earlier change, a refused unbind or an exception.
     */
    fun resetDefaultNetwork(): Boolean {
        logger.debug("Calling resetDefaultNetwork()")
        try {
            val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (defaultChanged) {
                val activeNetwork = connManager.activeNetworkInfo
                logger.debug("Active network == ${activeNetwork?.type}")
                if (connManager.bindProcessToNetwork(null)) {
                    logger.debug("Process Default Network == null")
                    logger.trace("Successfully Default interface")
                    logger.debug("Using bindProcessToNetwork")
                    defaultChanged = false
                    return true
                }
            }
        } catch (ex: Throwable) {
            logger.debug("Error resetting default network: ${ex.message}")
        }
        return false
    }
}
