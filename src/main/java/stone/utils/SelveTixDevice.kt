/*
 * Reports whether the device is SelveTix and supplies its manufacturer and serial number; when it
 * is not SelveTix, both values are "Mobile".
 */
package stone.utils

import br.com.calnolio.pay.core.SystemConfigProvider
import br.com.calnolio.payment.domain.datamodel.DeviceInfo

class SelveTixDevice(private val palHandler: PalHandler) {

    /**
     * The value is queried again on every access, and any Throwable from the provider gives null,
     * so the device then counts as not SelveTix.
     */
    val selveTixDeviceInfo: DeviceInfo? get() =  try {
        palHandler.systemConfigProvider?.getDeviceInfo()
    } catch (error: Throwable) {
        null
    }


    val isSelveTix: Boolean get() {
        return selveTixDeviceInfo?.isSelveTix() ?: false
    }

    fun getSelveTixManufacturer(): String {
        return if (isSelveTix) {
            selveTixDeviceInfo?.getManufacturerName() ?: "Unknown"
        } else {
            "Mobile"
        }
    }

    val selveTixSerialNumber: String get() {
        return if (isSelveTix) {
            selveTixDeviceInfo?.getSerialNumber() ?: "Unknown"
        } else {
            "Mobile"
        }
    }
}
