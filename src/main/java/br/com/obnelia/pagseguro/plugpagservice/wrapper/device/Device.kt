/*
 * Reads the device model and serial number from Android's Build fields and system properties. The
 * serial is worked out once, lazily, by trying sources in a fixed order. It tries Build.SERIAL
 * first, then Build.getSerial() when the OS is Oreo or later and the privileged phone-state
 * permission is granted, then a chain of system property keys read reflectively. Each next source
 * is tried only when the previous result is null, blank or "unknown", so the first usable value
 * wins. If every source fails, the last property's result is returned, which may itself be
 * "unknown".
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class Device(private val context: Context) {

    @SuppressLint("HardwareIds")
    private fun getSerialNumberByConstant(): String = Build.SERIAL

    /**
     * Evaluated on first access only; later reads return the cached value even if the underlying
     * properties change.
     */
    val serialNumber: String by lazy {
        getSerialNumberByConstant()
            .or(::getSerialByProtectedFunction)
            .or(::getPropertySerialNo)
            .or(::getPropertyDeviceSN)
            .or(::getPropertyExSerialNo)
            .or(::getPropertySN)
            .or(::getPropertyGsmSn1)
            .or(::getPropertyRilSerialNumber)
            .or(::getPropertySysSerialNumber)
    }

    /**
     * Read from Build on every access, unlike the cached serialNumber.
     */
    val model: String
        get() = Build.MODEL

    // Keeps this value when it is usable, otherwise falls back to [block].
    private fun String?.or(block: () -> String): String {
        // The literal "unknown" counts as a miss like null or blank, because getSystemPropertyOS
        // and getSerialByProtectedFunction return it when they fail.
        if (this != null && !this.isBlank() && this != "unknown") {
            return this
        }
        return block()
    }

    @SuppressLint("PrivateApi")
    private fun getSystemPropertyOS(key: String, default: String = "unknown"): String {
        // SystemProperties is a hidden platform class, so it is reached by reflection; any
        // failure, such as a missing class or method or denied access, yields default.
        return runCatching {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val get = systemProperties.getMethod("get", String::class.java, String::class.java)
            // The static get(key, default) ignores the receiver passed to invoke; a null or
            // non-String result also falls back to default.
            get.invoke(systemProperties, key, default) as? String ?: default
        }.getOrDefault(default)
    }

    @SuppressLint("MissingPermission")
    private fun getSerialByProtectedFunction(): String {
        return runCatching {
            // Build.getSerial exists only from API 26 and needs the privileged permission, so both
            // are checked first; runCatching still turns any throw into "unknown".
            if (isAtLeastAndroidOreo() && hasReadPrivilegedPhoneStatePermission(context)) {
                return@runCatching Build.getSerial()
            }
            "unknown"
        }.getOrDefault("unknown")
    }

    /**
     * True only when the permission is currently granted to this app's context.
     */
    private fun hasReadPrivilegedPhoneStatePermission(context: Context) =
        ContextCompat.checkSelfPermission(
            context,
            "android.permission.READ_PRIVILEGED_PHONE_STATE"
        ) == PackageManager.PERMISSION_GRANTED

    private fun isAtLeastAndroidOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    //region propriedades private
    private fun getPropertyDeviceSN() = getSystemPropertyOS("persist.sys.device.sn")

    private fun getPropertyExSerialNo() = getSystemPropertyOS("persist.sys.exserialno")

    private fun getPropertyGsmSn1() = getSystemPropertyOS("gsm.sn1")

    private fun getPropertyRilSerialNumber() = getSystemPropertyOS("ril.serialnumber")

    private fun getPropertySN() = getSystemPropertyOS("persist.sys.SN")

    @SuppressLint("HardwareIds")
    private fun getPropertySerialNo() = getSystemPropertyOS("ro.serialno")

    private fun getPropertySysSerialNumber() = getSystemPropertyOS("sys.serialnumber")
    //endregion
}
