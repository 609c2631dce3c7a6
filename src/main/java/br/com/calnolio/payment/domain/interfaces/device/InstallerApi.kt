/*
 * Installs an APK by file path, or uninstalls by package name.
 */
package br.com.calnolio.payment.domain.interfaces.device

import br.com.calnolio.payment.domain.datamodel.Result

interface InstallerApi {
    fun installApk(apkPath: String): Result

    fun uninstallApk(packageName: String): Result
}
