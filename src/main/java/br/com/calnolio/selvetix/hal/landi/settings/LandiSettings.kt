/*
 * Implements the Settings API by delegating to three device services, each fetched lazily through
 * deviceHelperProvider with the Context taken from the properties map. Construction first records
 * method names the device refuses, then initializes the device helper; if that throws an
 * Exception, the self-exam time getter and setter are also marked unsupported and throw on use.
 * Most setters report failure by returning false, while reboot, the self-exam methods and the
 * keyboard toggle let service errors propagate.
 */
package br.com.calnolio.selvetix.hal.landi.settings

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.RemoteException
import br.com.calnolio.selvetix.hal.api.settings.DeviceInfoBuilder
import br.com.calnolio.selvetix.hal.api.settings.ReaderPosition
import br.com.calnolio.selvetix.hal.api.settings.Settings
import br.com.calnolio.selvetix.hal.api.settings.TimeData
import br.com.calnolio.selvetix.hal.landi.helper.DeviceHelperComponent
import device.bridge.DeviceHelper
import app.values.OutString
import device.service.DeviceService
import keyboard.KeyboardService
import setting.IUSetting
import org.slf4j.LoggerFactory
import java.util.TimeZone

class LandiSettings(properties: Map<String, Any>) :
    Settings(properties), DeviceHelperComponent {

    /**
     * Synchronized lazy delegates make each service lookup happen once even under concurrent first
     * access, and construction fetches none of them.
     */
    private val deviceManagerDelegate =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            deviceHelperProvider.get<DeviceService>(
                context,
                DeviceService::class
            )
        }

    private val settingDelegate =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            deviceHelperProvider.get<IUSetting>(
                context,
                IUSetting::class
            )
        }

    private val keyboardDelegate =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            deviceHelperProvider.get<KeyboardService>(
                context,
                KeyboardService::class
            )
        }

    private val deviceManager: DeviceService
        get() = deviceManagerDelegate.value

    private val setting: IUSetting
        get() = settingDelegate.value

    private val keyboard: KeyboardService
        get() = keyboardDelegate.value

    /**
     * Read on every access; the cast throws if KEY_CONTEXT is absent or not a Context, and inside
     * init that failure is caught as an Exception.
     */
    override val context: Context
        get() = properties["KEY_CONTEXT"] as Context

    /**
     * Asks the device service for the EMVKernel entry once; a null result or any Throwable yields
     * KERNEL_UNKNOWN, and lazy caches that fallback, so a failed read is never retried.
     */
    private val kernelVersion: String by lazy {
        try {
            deviceManager.execute(listOf(KERNEL_VERSION)).getString(KERNEL_VERSION)
                ?: KERNEL_UNKNOWN
        } catch (exception: Throwable) {
            exception.printStackTrace()
            logger.error("EMVKernelVersion property not found \n ${exception.message} ")
            KERNEL_UNKNOWN
        }
    }

    // Names of the Settings methods this device refuses; filled by init.
    private val unsupportedMethods = mutableListOf<String>()

    /**
     * Must stay below unsupportedMethods, since initializers and init blocks run in declaration
     * order and an earlier init would find the list still null.
     */
    init {
        try {
            setUnsupportedMethods()
            deviceHelperProvider.initializeDeviceHelper(context)
        } catch (exception: Exception) {
            unsupportedMethods.add("setSelfExamTime")
            unsupportedMethods.add("getSelfExamTime")
            logger.error("Tried to open settings but failed ", exception)
        } catch (exception: IllegalAccessError) {
            logger.error("Tried to open binder but failed", exception)
        }
    }

    /**
     * These five names are recorded whether or not helper initialization succeeds.
     */
    private fun setUnsupportedMethods() {
        unsupportedMethods.addAll(
            listOf(
                "enableKeyCodeMenu",
                "disableKeyCodeMenu",
                "addToWhiteList",
                "setCustomButton",
                "disableSystemLauncher"
            )
        )
    }

    override fun getDeviceInfoBuilder(): DeviceInfoBuilder
        {
            // Reads deviceInfo once per call; the returned builder answers from that snapshot,
            // except the kernel version, which comes from the shared lazy value.
            val deviceInfo = deviceManager.deviceInfo

            return object : DeviceInfoBuilder() {

                override fun getSoSupportedExtension() = ".uns"

                override fun getModelName(): String
                    = deviceInfo.model ?: MODEL_DEFAULT

                override fun getManufacturerName(): String
                    = MANUFACTURER_NAME

                override fun getSerialNumber(): String
                    = deviceInfo.serialNumber

                override fun getOsBuildNumber(): String
                    = try {
                        // The helper's firmware version is used only when buildNumber is null; any
                        // exception moves on to the system property fallback.
                        deviceInfo.buildNumber ?: DeviceHelper.instance.firmwareVersion
                    } catch (exception: Exception) {
                        // Fall back to the firmware system property
                        try {
                            val c = context.classLoader.loadClass("android.os.SystemProperties")
                            val get =
                                c.getMethod("get", String::class.java, String::class.java)
                            // SystemProperties.get is static, so the receiver argument is ignored;
                            // an unset property returns the empty default, and a reflection
                            // failure is logged and rethrown.
                            get.invoke(c, "ro.epay.firmware", "") as String
                        } catch (exception: Exception) {
                            logger.error("Could not get Build Version ", exception)
                            throw exception
                        }
                    }

                override fun isSelveTix(): Boolean
                    = true

                override fun getKernelVersion(): String
                    = this@LandiSettings.kernelVersion

                override fun getIccReaderPosition(): ReaderPosition
                    = ReaderPosition.BOTTOM

                override fun getMagReaderPosition(): ReaderPosition
                    = ReaderPosition.TOP

                override fun getNfcReaderPosition(): ReaderPosition
                    = ReaderPosition.RIGHT
            }
        }

    @Throws(RemoteException::class)
    override fun reboot() = deviceManager.reboot()

    @Throws(RemoteException::class)
    override fun getSelfExamTime(): TimeData {
        // Throws IllegalStateException whenever device helper initialization failed in init.
        return if (unsupportedMethods.contains("getSelfExamTime")) {
            logger.error("Ignored execution because fail in initialized DeviceHelper ")
            throw IllegalStateException("This method is not supported in this config")
        } else {
            // The service fills the OutString holder, parsed as hour:minute:second, e.g.
            // "03:30:00" gives TimeData(3, 30, 0); fewer than three fields throw
            // IndexOutOfBoundsException, a non-numeric field NumberFormatException.
            val outString = OutString()
            setting.getStringValue(outString)
            val split = outString.value.split(':')
            TimeData(split[0].toInt(), split[1].toInt(), split[2].toInt())
        }
    }

    @Throws(RemoteException::class)
    override fun setSelfExamTime(hour: Int, minute: Int, second: Int) {
        if (unsupportedMethods.contains("setSelfExamTime")) {
            logger.error("Ignored execution because fail in initialized DeviceHelper ")
            throw IllegalStateException("This method is not supported in this config")
        } else {
            // The three values reach the setting service without range checks.
            setting.setIntTriple(hour, minute, second)
        }
    }

    override fun setSystemTime(time: Long): Boolean = try {
        // executeTx17 runs before setLongValue; any Throwable from either, Errors included,
        // becomes false.
        setting.executeTx17()
        setting.setLongValue(time)
        true
    } catch (ignored: Throwable) {
        false
    }

    override fun setTimeZone(timeZone: TimeZone): Boolean = try {
        // Same pattern with executeTx18 before the zone ID, such as "America/Sao_Paulo", is set.
        setting.executeTx18()
        setting.setTimeZone(timeZone.id)
        true
    } catch (ignored: Throwable) {
        false
    }

    override fun setScreenOffTimeout(timeInMilliseconds: Long): Boolean {
        val contextResolver = (properties["KEY_CONTEXT"] as Context).contentResolver
        var stringTime = timeInMilliseconds

        // Zero means never, so Int.MAX_VALUE is what gets stored. Other values
        // above Int.MAX_VALUE wrap when truncated.
        if (timeInMilliseconds == 0L) {
            stringTime = Int.MAX_VALUE.toLong()
        }

        // Writing system settings needs permission; failures such as a SecurityException are
        // logged and return false. For example, 30000 stores 30000 ms.
        return try {
            android.provider.Settings.System.putInt(
                contextResolver,
                "screen_off_timeout",
                stringTime.toInt()
            )
            true
        } catch (ex: Exception) {
            logger.error("setScreenOffTimeout", ex)
            false
        }
    }

    /**
     * Passes enable straight to the keyboard service; remote errors are not caught.
     */
    @Throws(RemoteException::class)
    override fun toggleHomeKeyFunction(enable: Boolean) =
        keyboard.setKeyboardEnabled(enable)

    /**
     * Builds an explicit intent for the hardware manager's main activity; the caller starts it,
     * and starting fails if that app is not installed.
     */
    override fun intentToSelfTestApp(): Intent = Intent().apply {
        component = ComponentName(
            INGENICO_TEST_APP_ID,
            INGENICO_TEST_APP_ACTIVITY
        )
    }

    /**
     * Changes nothing and always reports failure.
     */
    override fun enableStatusBar(isEnabled: Boolean) = false

    companion object {
        private const val KERNEL_VERSION = "EMVKernel"
        private const val KERNEL_UNKNOWN = "KERNEL_UNKNOWN"
        private const val MODEL_DEFAULT = "APOS A8"
        private const val MANUFACTURER_NAME = "Ingenico"
        private const val INGENICO_TEST_APP_ACTIVITY = "com.smartpos.hardwaremanager.MainActivity"
        private const val INGENICO_TEST_APP_ID = "com.smartpos.hardwaremanager"
        private val logger = LoggerFactory.getLogger("LandiSettings")
    }
}
