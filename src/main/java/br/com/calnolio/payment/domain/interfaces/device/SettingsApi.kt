/*
 * Shows or hides the status bar and reads the device's information.
 */
package br.com.calnolio.payment.domain.interfaces.device

import br.com.calnolio.payment.domain.datamodel.DeviceInfo

interface SettingsApi {
    fun enableStatusBar(isEnabled: Boolean): Boolean

    fun getDeviceInfo(): DeviceInfo
}
