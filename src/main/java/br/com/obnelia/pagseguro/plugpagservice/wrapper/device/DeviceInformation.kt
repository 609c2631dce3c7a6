/*
 * Process-wide singleton that identifies the terminal by mapping Build.MODEL to a SmartModel entry
 * and telling the camera and non-camera A930 apart. It also resolves a serial number through a
 * fallback chain like Device's, but without Build.getSerial(). All values are lazy, so model and
 * pagBankModel come from one cached SmartModel lookup.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.device

import android.annotation.SuppressLint
import android.os.Build

object DeviceInformation {

    @SuppressLint("HardwareIds")
    private fun getSerialNumberByConstant(): String = Build.SERIAL

    internal val currentSmartModel by lazy {
        getSmartModel()
    }

    val model by lazy { currentSmartModel.model }

    val pagBankModel by lazy { currentSmartModel.pagBankModel }

    val serialNumber: String by lazy {
        getSerialNumberByConstant()
            .or(SystemProperty::getPropertySerialNo)
            .or(SystemProperty::getPropertyDeviceSN)
            .or(SystemProperty::getPropertyExSerialNo)
            .or(SystemProperty::getPropertySN)
            .or(SystemProperty::getPropertyGsmSn1)
            .or(SystemProperty::getPropertyRilSerialNumber)
            .or(SystemProperty::getPropertySysSerialNumber)
    }

    private fun getSmartModel(): SmartModel {
        // Takes the first entry whose model equals Build.MODEL. Since A930 and A930C share "A930",
        // a match always lands on A930 and is corrected below; no match gives null, which becomes
        // UNKNOWN.
        var smartModel = SmartModel.entries.firstOrNull { model ->
            model.model == Build.MODEL
        }

        if (smartModel == SmartModel.A930 || smartModel == SmartModel.A930C) {
            smartModel = if (hasCamera()) {
                SmartModel.A930C
            } else {
                SmartModel.A930
            }
        }

        return smartModel ?: SmartModel.UNKNOWN
    }

    /**
     * True when the camera-number property reads "02" or the device is an SK800. For example, an
     * A930 whose property reads "02" resolves to A930C.
     */
    private fun hasCamera() =
        (SystemProperty.getPropertyCameraNumber() == "02") || (Build.MODEL == SmartModel.SK800.model)

    // Keeps this value when it is usable, otherwise falls back to [block].
    private fun String?.or(block: () -> String): String {
        if (this != null && !this.isBlank() && this != "unknown") {
            return this
        }
        return block()
    }

}
