/*
 * Adapts the hardware Installer to the payment InstallerApi.
 */
package br.com.calnolio.selvetix.pal.hal.adapter

import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.interfaces.device.InstallerApi
import br.com.calnolio.selvetix.hal.api.installer.Installer

class InstallerAdapter(private val installer: Installer) : InstallerApi {

    /**
     * Both methods put the installer's return value first in Result, with -10 and an empty string
     * always filling the other two fields.
     */
    override fun installApk(apkPath: String): Result {
        return Result(installer.install(apkPath), -10, "")
    }

    override fun uninstallApk(packageName: String): Result {
        return Result(installer.uninstallApk(packageName), -10, "")
    }


}
