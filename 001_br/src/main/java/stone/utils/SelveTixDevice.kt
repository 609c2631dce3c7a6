package stone.utils

import br.com.calnolio.pay.core.SystemConfigProvider
import br.com.calnolio.payment.domain.datamodel.DeviceInfo

internal class SelveTixDevice(private val palHandler: PalHandler) {

    /**
     * Any Throwable becomes null here, so a failed lookup makes the device look like it is not a
     * POS.
     */
    fun getSelveTixDeviceInfo(): DeviceInfo? =  try {
        palHandler.systemConfigProvider?.getDeviceInfo()
    } catch (error: Throwable) {
        null
    }


    fun isSelveTix(): Boolean {
        return getSelveTixDeviceInfo()?.isSelveTix() ?: false
    }

    fun getSelveTixManufacturer(): String {
        // Non-POS devices report "Mobile". A POS with no manufacturer reports "Unknown". Device
        // info is looked up twice per call.
        return if (isSelveTix()) {
            getSelveTixDeviceInfo()?.getManufacturerName() ?: "Unknown"
        } else {
            "Mobile"
        }
    }

    fun getSelveTixSerialNumber(): String {
        return if (isSelveTix()) {
            getSelveTixDeviceInfo()?.getSerialNumber() ?: "Unknown"
        } else {
            "Mobile"
        }
    }
}
