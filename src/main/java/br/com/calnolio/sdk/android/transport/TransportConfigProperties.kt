/*
 * Loads transport-config.properties from the classpath once, when the object is first used, into a
 * single shared Properties object. A missing resource or a load error is logged and leaves the
 * properties empty.
 */
package br.com.calnolio.sdk.android.transport

import java.util.Properties

import org.slf4j.LoggerFactory

internal object TransportConfigProperties : Properties() {

    private val logger = LoggerFactory.getLogger("TransportConfigProperties")

    init {
        try {
            javaClass.classLoader?.getResourceAsStream("transport-config.properties").use { this.load(it) }
        } catch (e: Exception) {
            logger.error("Error loading transport-config.properties", e)
        }
    }

    /** The loaded properties themselves, under the name the repositories read. */
    val properties: Properties
        get() = this
}
