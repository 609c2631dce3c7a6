package br.com.obnelia.pagseguro.plugpagservice.wrapper.device

import android.annotation.SuppressLint

/**
 * Reads the system properties where the terminal makers keep serial numbers and the camera count.
 * Each returns "unknown" when the property cannot be read.
 */
internal object SystemProperty {

    @SuppressLint("PrivateApi")
    private fun get(key: String, default: String = "unknown"): String = runCatching {
        val systemProperties = Class.forName("android.os.SystemProperties")
        val get = systemProperties.getMethod("get", String::class.java, String::class.java)
        get.invoke(systemProperties, key, default) as? String ?: default
    }.getOrDefault(default)

    fun getPropertySerialNo() = get("ro.serialno")

    fun getPropertyDeviceSN() = get("persist.sys.device.sn")

    fun getPropertyExSerialNo() = get("persist.sys.exserialno")

    fun getPropertySN() = get("persist.sys.SN")

    fun getPropertyGsmSn1() = get("gsm.sn1")

    fun getPropertyRilSerialNumber() = get("ril.serialnumber")

    fun getPropertySysSerialNumber() = get("sys.serialnumber")

    fun getPropertyCameraNumber() = get("persist.sys.camera.number")
}
