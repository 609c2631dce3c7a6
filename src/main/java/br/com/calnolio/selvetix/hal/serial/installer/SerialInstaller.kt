/*
 * Installer that installs nothing: install always returns -110 and uninstallApk always returns -1,
 * whatever the arguments.
 */
package br.com.calnolio.selvetix.hal.serial.installer

import br.com.calnolio.selvetix.hal.api.installer.Installer

class SerialInstaller(properties: Map<String, Any>) : Installer(properties) {

    override fun install(path: String) = -110

    override fun uninstallApk(packageName: String) = -1
}
