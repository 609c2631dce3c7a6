/*
 * Wraps an Installer so that each install, uninstall or certificate operation runs inside
 * NotifyWrapper.notify under its own action string, returning the wrapped installer's integer
 * result unchanged. Certificate operations pass the file path and name as a Bundle. Uninstalling
 * also attaches that package's data usage, taken from a Network object. Every step is traced
 * through a shared class-level logger.
 */
package br.com.calnolio.selvetix.hal.api.installer

import android.os.Bundle
import br.com.calnolio.selvetix.hal.api.network.Network
import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import br.com.calnolio.selvetix.hal.util.NotifyWrapper
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * When no Network is given, one is built from the same properties map the installer carries.
 */
class NotifyInstallerWrapper(private val installer: Installer,
                             private val network: Network = AutoProvider.getProvider().getNetwork(installer.properties))
    : NotifyWrapper(installer.properties) {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(NotifyInstallerWrapper::class.java.simpleName)
    }

    fun install(path: String): Int {
        logger.trace("install(path = {})", path)

        // notify runs the block and returns its result, the installer's code.
        return notify("br.com.calnolio.selvetix.hal.INSTALL_PKG") {
            logger.trace("installing apk ...")
            installer.install(path).also { result ->
                logger.trace("install apk result ({})", result)
            }
        }.also { result ->
            logger.trace("install = {}", result)
        }
    }

    fun installSystemCertificationAuthority(filePath: String, fileName: String): Int {
        logger.trace("installSystemCertificationAuthority(filePath = {}, fileName = {})", filePath, fileName)

        // The same file_path and file_name keys are used for both installing and removing, so
        // receivers can read either event the same way.
        val metaData = Bundle().apply {
            putString("file_path", filePath)
            putString("file_name", fileName)
        }

        return notify("br.com.calnolio.selvetix.hal.INSTALL_CERTIFICATION_PKG", metaData){
            logger.trace("install system certification authority ...")
            // If the wrapped installer keeps the base implementation, this call throws
            // NotImplementedError inside the notify block.
            installer.installSystemCertificationAuthority(filePath, fileName).also { result ->
                logger.trace("install certification result ({})", result)
            }
        }
    }

    fun removeSystemCertificationAuthority(filePath: String, fileName: String): Int {
        logger.trace("removeSystemCertificationAuthority(filePath = {}, fileName = {})", filePath, fileName)

        val metaData = Bundle().apply {
            putString("file_path", filePath)
            putString("file_name", fileName)
        }

        return notify("br.com.calnolio.selvetix.hal.UNINSTALL_CERTIFICATION_PKG", metaData) {
            logger.trace("removing system certification ...")
            installer.removeSystemCertificationAuthority(filePath, fileName).also { result ->
                logger.trace("remove system certification ({})", result)
            }
        }
    }

    fun uninstallApk(packageName: String): Int {
        logger.trace("uninstallApk(packageName = {})", packageName)

        // The Bundle is built before notify runs the block, so the usage lookup happens while the
        // package is still installed.
        val metaData = Bundle().apply {
            // Only the first entry whose package name matches is used.
            val appNetworkStats = network.getAppDataUsageList().find { it.packageName == packageName }

            // With no matching entry, package_name is stored as null and each byte count falls
            // back to 0.
            putString("package_name", appNetworkStats?.packageName)
            putLong("mobile_bytes", appNetworkStats?.mobileBytes ?: 0)
            putLong("wifi_bytes", appNetworkStats?.wifiBytes ?: 0)
            putLong("total_bytes", appNetworkStats?.totalBytes ?: 0)
        }

        return notify("br.com.calnolio.selvetix.hal.UNINSTALL_PKG", metaData) {
            logger.trace("uninstalling apk ...")
            installer.uninstallApk(packageName).also { result ->
                logger.trace("uninstall apk result ({})", result)
            }
        }.also { result ->
            logger.trace("uninstallApk = {}", result)
        }
    }
}
