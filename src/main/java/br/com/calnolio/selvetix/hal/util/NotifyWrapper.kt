/*
 * Base class that announces an event as a broadcast Intent, then runs the caller's work and
 * returns its result, sending through the Context found in the constructor's property map; Actions
 * holds the event names for installing and uninstalling packages and certification packages.
 */
package br.com.calnolio.selvetix.hal.util

import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.slf4j.LoggerFactory

@Suppress("UNCHECKED_CAST")
abstract class NotifyWrapper(val properties: Map<String, Any>) {

    /**
     * Read at construction, which fails if KEY_CONTEXT is absent or is not a Context.
     */
    private val context: Context = properties["KEY_CONTEXT"] as Context

    fun <T> notify(event: String, data: Bundle? = null, block: () -> T): T {

        logger.trace("notify(event ={}, data={}", event, data)
        val intent = Intent()
        intent.action = event
        intent.putExtra("data", data)
        logger.trace("send broadcast...")
        // Sent before block runs, so the broadcast goes out even if block then throws.
        context.sendBroadcast(intent)
        val result = block()
        logger.trace("notify")
        return result
    }

    object Actions {
        const val INSTALL_PKG =
            "br.com.calnolio.selvetix.hal.INSTALL_PKG"
        const val UNINSTALL_PKG =
            "br.com.calnolio.selvetix.hal.UNINSTALL_PKG"
        const val INSTALL_CERTIFICATION_PKG =
            "br.com.calnolio.selvetix.hal.INSTALL_CERTIFICATION_PKG"
        const val UNINSTALL_CERTIFICATION_PKG =
            "br.com.calnolio.selvetix.hal.UNINSTALL_CERTIFICATION_PKG"
    }

    companion object {
        private val logger = LoggerFactory.getLogger("NotifyWrapper")
    }
}
