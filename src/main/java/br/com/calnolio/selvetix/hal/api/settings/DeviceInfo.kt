/*
 * Holds a device's identity (serial number, manufacturer, names, build and firmware strings) with
 * its kernel version, CPU info, reader positions, keyboard type and resource version as one
 * immutable value. The secondary constructors that take only a firmware version copy it into both
 * the OS build and firmware slots before reaching the primary constructor. Any field a caller
 * leaves out falls back to the companion's defaults or unknown markers.
 */
package br.com.calnolio.selvetix.hal.api.settings

/**
 * Defaults chain: firmwareVersion falls back to osBuildNumber and modelName to fullDeviceName, so
 * passing only osBuildNumber "7.1" yields firmwareVersion "7.1". A defaulted cpuInfo is a new
 * CpuInfoFromExec made on each construction.
 */
data class DeviceInfo(
    val serialNumber: String,
    val isSelveTix: Boolean,
    val manufacturerName: String,
    val fullDeviceName: String = "",
    val osBuildNumber: String,
    val firmwareVersion: String = osBuildNumber,
    val modelName: String = fullDeviceName,
    val soSupportedExtension: String = DEFAULT_SO_SUPPORTED_EXTENSION,
    val kernelVersion: String? = KERNEL_UNKNOWN,
    val cpuInfo: CpuInfo = CpuInfoFromExec(SENSOR_TEMP_DEFAULT),
    val iccReaderPosition: ReaderPosition = defaultIccReaderPosition,
    val magReaderPosition: ReaderPosition = defaultMagReaderPosition,
    val nfcReaderPosition: ReaderPosition = defaultNfcReaderPosition,
    val keyboardType: KeyboardType = defaultKeyboardType,
    val customResourceVersion: String = CUSTOM_RESOURCE_UNKNOWN
) {
    /**
     * Passes firmwareVersion as both OS build number and firmware version and reuses
     * fullDeviceName as the model name; every other field takes its default.
     */
    constructor(
        serialNumber: String,
        isSelveTix: Boolean,
        manufacturerName: String,
        fullDeviceName: String,
        firmwareVersion: String
    )
            : this(
        serialNumber, isSelveTix, manufacturerName, fullDeviceName, firmwareVersion,
        firmwareVersion, fullDeviceName
    )

    /**
     * Like the five-argument form but with an explicit model name; firmware "2.0" gives
     * osBuildNumber "2.0" and firmwareVersion "2.0". The named arguments repeat the primary
     * defaults.
     */
    constructor(
        serialNumber: String,
        isSelveTix: Boolean,
        manufacturerName: String,
        fullDeviceName: String,
        firmwareVersion: String,
        modelName: String
    )
            : this(
        serialNumber, isSelveTix, manufacturerName, fullDeviceName,
        firmwareVersion, firmwareVersion, modelName, kernelVersion = KERNEL_UNKNOWN,
        iccReaderPosition = defaultIccReaderPosition,
        magReaderPosition = defaultMagReaderPosition,
        nfcReaderPosition = defaultNfcReaderPosition
    )

    /**
     * The thirteen positional arguments fit only the constructor that also takes osBuildNumber, so
     * firmwareVersion fills both build slots and the keyboard gets its default. The modelName
     * default is usable only when the later arguments are passed by name, since they have none.
     */
    constructor(
        serialNumber: String,
        isSelveTix: Boolean,
        manufacturerName: String,
        fullDeviceName: String,
        firmwareVersion: String,
        modelName: String = fullDeviceName,
        kernelVersion: String?,
        cpuInfo: CpuInfo,
        iccReaderPosition: ReaderPosition,
        magReaderPosition: ReaderPosition,
        nfcReaderPosition: ReaderPosition
    )
            : this(
        serialNumber, isSelveTix,
        manufacturerName, fullDeviceName,
        firmwareVersion,
        firmwareVersion,
        modelName,
        kernelVersion,
        cpuInfo,
        iccReaderPosition, magReaderPosition, nfcReaderPosition, defaultKeyboardType
    )

    /**
     * Takes the same route as the constructor above, but every field after manufacturerName is
     * optional and keyboardType can be set; if firmwareVersion is left out, both osBuildNumber and
     * firmwareVersion become "".
     */
    constructor(
        serialNumber: String,
        isSelveTix: Boolean,
        manufacturerName: String,
        fullDeviceName: String = "",
        firmwareVersion: String = "",
        modelName: String = fullDeviceName,
        kernelVersion: String? = KERNEL_UNKNOWN,
        cpuInfo: CpuInfo = CpuInfoFromExec(SENSOR_TEMP_DEFAULT),
        iccReaderPosition: ReaderPosition = defaultIccReaderPosition,
        magReaderPosition: ReaderPosition = defaultMagReaderPosition,
        nfcReaderPosition: ReaderPosition = defaultNfcReaderPosition,
        keyboardType: KeyboardType = defaultKeyboardType
    )
            : this(
        serialNumber, isSelveTix,
        manufacturerName, fullDeviceName,
        firmwareVersion,
        firmwareVersion,
        modelName,
        kernelVersion,
        cpuInfo,
        iccReaderPosition, magReaderPosition, nfcReaderPosition, keyboardType
    )

    // Keeps the default extension and sets an unknown custom resource version
    constructor(
        serialNumber: String,
        isSelveTix: Boolean,
        manufacturerName: String,
        fullDeviceName: String = "",
        osBuildNumber: String,
        firmwareVersion: String = osBuildNumber,
        modelName: String = fullDeviceName,
        kernelVersion: String? = KERNEL_UNKNOWN,
        cpuInfo: CpuInfo = CpuInfoFromExec(SENSOR_TEMP_DEFAULT),
        iccReaderPosition: ReaderPosition = defaultIccReaderPosition,
        magReaderPosition: ReaderPosition = defaultMagReaderPosition,
        nfcReaderPosition: ReaderPosition = defaultNfcReaderPosition,
        keyboardType: KeyboardType = defaultKeyboardType
    )
            : this(
        serialNumber, isSelveTix,
        manufacturerName, fullDeviceName,
        osBuildNumber,
        firmwareVersion,
        modelName,
        kernelVersion = kernelVersion,
        cpuInfo = cpuInfo,
        iccReaderPosition = iccReaderPosition,
        magReaderPosition = magReaderPosition,
        nfcReaderPosition = nfcReaderPosition,
        keyboardType = keyboardType,
        customResourceVersion = CUSTOM_RESOURCE_UNKNOWN
    )

    /**
     * Joins with one space, so "M" and "P10" give "M P10"; an empty modelName leaves a trailing
     * space, "M ".
     */
    fun getManufacturerModel() = "$manufacturerName $modelName"

    companion object {
        internal val defaultIccReaderPosition: ReaderPosition = ReaderPosition.RIGHT
        internal val defaultMagReaderPosition: ReaderPosition = ReaderPosition.TOP
        /**
         * Reuses the magnetic reader default, so it is TOP and follows any change to it; it must
         * stay declared after that value to be initialized.
         */
        internal val defaultNfcReaderPosition: ReaderPosition = defaultMagReaderPosition
        internal val defaultKeyboardType: KeyboardType = KeyboardType.NONE

        const val DEFAULT_SO_SUPPORTED_EXTENSION = ".zip"
        /**
         * Argument given to CpuInfoFromExec whenever cpuInfo is defaulted.
         */
        const val SENSOR_TEMP_DEFAULT = "pa_therm0"

        /**
         * kernelVersion is nullable, but the defaults store this string rather than null, so an
         * unknown kernel can appear as either.
         */
        const val KERNEL_UNKNOWN = "KERNEL_UNKNOWN"
        /**
         * customResourceVersion keeps this marker unless the primary constructor is called with a
         * value.
         */
        const val CUSTOM_RESOURCE_UNKNOWN = "CUSTOM_RESOURCE_UNKNOWN"
    }
}
