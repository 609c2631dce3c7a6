/*
 * Collects device properties into a DeviceInfo. Subclasses supply the abstract getters and may
 * override the open ones. build() calls every getter through tryOrDefault, so a getter that throws
 * or returns null yields that field's fallback instead of aborting the whole build. Null results
 * are logged as warnings with a fresh NullPointerException for a stack trace, and thrown failures
 * are logged as errors.
 */
package br.com.calnolio.selvetix.hal.api.settings

import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class DeviceInfoBuilder {

    open fun getCpuInfo(): CpuInfo = CpuInfoFromExec("pa_therm0")

    abstract fun getKernelVersion(): String?
    abstract fun getManufacturerName(): String?
    abstract fun getModelName(): String?
    abstract fun getOsBuildNumber(): String
    abstract fun getSerialNumber(): String?
    abstract fun getSoSupportedExtension(): String

    abstract fun isSelveTix(): Boolean

    open fun getIccReaderPosition() = DeviceInfo.defaultIccReaderPosition
    open fun getMagReaderPosition() = DeviceInfo.defaultMagReaderPosition
    open fun getNfcReaderPosition() = DeviceInfo.defaultNfcReaderPosition

    open fun getKeyboardType() = DeviceInfo.defaultKeyboardType
    open fun getCustomResourceVersion(): String = "CUSTOM_RESOURCE_UNKNOWN"

    /**
     * Returns block's value. On null, or on any Throwable including Errors, it logs and returns
     * defaultProvider(), so a lazily built fallback is only created when actually needed.
     */
    private fun <T> tryOrDefault(
        defaultProvider: () -> T,
        block: () -> T?,
    ): T = try {
        block() ?: run {
            logger.warn("DeviceInfoBuilder returned null", NullPointerException())
            defaultProvider()
        }
    } catch (throwable: Throwable) {
        logger.error("Error getting a value from DeviceInfoBuilder", throwable)
        defaultProvider()
    }

    /**
     * Overload for a ready-made fallback, which the caller evaluates eagerly even when block
     * succeeds.
     */
    private fun <T> tryOrDefault(
        default: T,
        block: () -> T?,
    ): T = tryOrDefault(
        defaultProvider = { default },
        block = block
    )

    /**
     * Getters run one at a time in argument order and are re-invoked on every call. For example,
     * if getModelName throws, modelName becomes DEFAULT_STRING while the remaining fields are
     * still read normally. cpuInfo passes a lambda, so its fallback is only built on failure.
     */
    fun build(): DeviceInfo = DeviceInfo(
        serialNumber = tryOrDefault(DEFAULT_STRING, ::getSerialNumber),
        isSelveTix = tryOrDefault(DEFAULT_IS_POS_ANDROID, ::isSelveTix),
        manufacturerName = tryOrDefault(DEFAULT_STRING, ::getManufacturerName),
        osBuildNumber = tryOrDefault(DEFAULT_STRING, ::getOsBuildNumber),
        modelName = tryOrDefault(DEFAULT_STRING, ::getModelName),
        soSupportedExtension = tryOrDefault(".zip", ::getSoSupportedExtension),
        kernelVersion = tryOrDefault("KERNEL_UNKNOWN", ::getKernelVersion),
        cpuInfo = tryOrDefault(
            { CpuInfoFromExec("pa_therm0") },
            ::getCpuInfo
        ),
        iccReaderPosition = tryOrDefault(
            DeviceInfo.defaultIccReaderPosition,
            ::getIccReaderPosition
        ),
        magReaderPosition = tryOrDefault(
            DeviceInfo.defaultMagReaderPosition,
            ::getMagReaderPosition
        ),
        nfcReaderPosition = tryOrDefault(
            DeviceInfo.defaultNfcReaderPosition,
            ::getNfcReaderPosition
        ),
        keyboardType = tryOrDefault(
            DeviceInfo.defaultKeyboardType,
            ::getKeyboardType
        ),
        customResourceVersion = tryOrDefault(
            "CUSTOM_RESOURCE_UNKNOWN",
            ::getCustomResourceVersion
        )
    )

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("DeviceInfoBuilder")

        const val DEFAULT_STRING = ""
        const val DEFAULT_IS_POS_ANDROID = false
    }
}
