package br.com.selvetix.receiptgenerator.model.activation.client

import android.graphics.Bitmap
import java.util.Date

/**
 * Receipt printed when a merchant is activated on the device.
 */
data class ActivationClientReceipt(
    val company: ActivationEstablishmentCompany,
    val activationDevice: ActivationDevice,
    val date: Date = Date(),
    val logo: Bitmap? = null
)

/**
 * The activated merchant; a tax number without "/" is a CPF.
 */
data class ActivationEstablishmentCompany(
    val name: String,
    val taxIdentificationNumber: String,
    val address: ActivationAddress,
    val stoneId: String,
    val brandNames: List<String>
) {
    fun isCpf(): Boolean = !taxIdentificationNumber.contains("/")
}

data class ActivationAddress(
    val street: String,
    val number: String,
    val neighborhood: String,
    val cep: String,
    val city: String,
    val state: String
)

/**
 * The device the merchant was activated on.
 */
class ActivationDevice(
    private val manufacturerName: String,
    private val deviceModel: String,
    private val serial: String,
    private val version: String,
    private val phoneProviderName: String,
    private val ccid: String
) {
    fun getManufacturerName() = manufacturerName
    fun getDeviceModel() = deviceModel
    fun getSerial() = serial
    fun getVersion() = version
    fun getPhoneProviderName() = phoneProviderName
    fun getCcid() = ccid
}
