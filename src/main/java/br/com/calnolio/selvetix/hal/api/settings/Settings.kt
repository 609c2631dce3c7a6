/*
 * Defines the device settings API that each platform subclass implements. Abstract members must be
 * supplied, while open hooks default to doing nothing and returning fixed status values. The final
 * convenience methods call those hooks with fixed arguments, so overriding one hook changes every
 * wrapper built on it. The properties map is the only stored state, and reboot reads the Android
 * Context from it.
 */
package br.com.calnolio.selvetix.hal.api.settings

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.os.RemoteException
import br.com.calnolio.selvetix.hal.api.ApiTemplate
import java.util.TimeZone
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class Settings(val properties: Map<String, Any>) : ApiTemplate() {

    abstract fun getDeviceInfoBuilder(): DeviceInfoBuilder

    /**
     * Base hooks perform no action. They return -1 or false, and toggleButtonsLight and
     * toggleWakeupMode return true, so results reflect device state only when a subclass overrides
     * them.
     */
    open fun surpassPermissionsRequest(appPackage: String) = -1
    open fun addToWhiteList(appPackage: String) = -1

    @Throws(RemoteException::class)
    open fun setSelfExamTime(hour: Int, minute: Int = 0, second: Int = 0) {}

    open fun intentToSelfTestApp(): Intent? = null

    open fun toggleNativeFotaUpdate(enable: Boolean): Int = -1
    open fun disableSystemLauncher(): Boolean = false
    open fun toggleAutomaticTime(enable: Boolean): Int = -1
    open fun toggleButtonsLight(enable: Boolean): Boolean = true
    abstract fun enableStatusBar(isEnabled: Boolean): Boolean

    open fun setBatteryWorkMode(batteryMode: Int): Int = -1
    open fun getBatteryWorkMode(): Int = -1

    @Throws(RemoteException::class)
    open fun toggleHomeKeyFunction(enable: Boolean): Int = -1

    open fun toggleKeyCodeMenu(enable: Boolean): Boolean = false
    open fun toggleWakeupMode(enable: Boolean): Boolean = true
    open fun setBootAnimation(filePath: String): Int = -1
    open fun setSystemTime(time: Long): Boolean = false
    open fun setTimeZone(timeZone: TimeZone): Boolean = false

    open fun setCustomButton(action: CustomButtonAction): Boolean = false
    open fun setCustomButton(packageName: String): Boolean = false

    @Throws(RemoteException::class)
    abstract fun getSelfExamTime(): TimeData

    fun enableAutomaticTime() = toggleAutomaticTime(true)
    fun disableAutomaticTime() = toggleAutomaticTime(false)
    fun enableButtonsLight() = toggleButtonsLight(true)
    fun disableButtonsLight() = toggleButtonsLight(false)
    fun enableStatusBar() = enableStatusBar(true)
    fun disableStatusBar() = enableStatusBar(false)

    @Throws(RemoteException::class)
    fun enableHomeKey() = toggleHomeKeyFunction(true)

    @Throws(RemoteException::class)
    fun disableHomeKey() = toggleHomeKeyFunction(false)
    fun enableKeyCodeMenu() = toggleKeyCodeMenu(true)
    fun disableKeyCodeMenu() = toggleKeyCodeMenu(false)
    fun enableWakeupMode() = toggleWakeupMode(true)
    fun disableWakeupMode() = toggleWakeupMode(false)
    /**
     * The time zone is set first. Because && short-circuits, a false from setTimeZone leaves the
     * system time unchanged and returns false.
     */
    fun setSystemTimeAndZone(systemTime: Long, timeZone: TimeZone) = setTimeZone(timeZone) && setSystemTime(systemTime)

    open fun getTimeZone(): TimeZone = TimeZone.getDefault()

    @Throws(RemoteException::class)
    fun setSelfExamTime(time: TimeData) = setSelfExamTime(time.hour, time.minute, time.second)

    /**
     * Request reboot device
     */
    @Throws(RemoteException::class)
    open fun reboot() {
        // A missing KEY_CONTEXT entry or a non-Context value makes the cast throw. That is caught
        // and logged together with any reboot failure, so nothing propagates from here despite
        // @Throws.
        try {
            val manager = (properties["KEY_CONTEXT"] as Context).getSystemService(Context.POWER_SERVICE) as PowerManager
            manager.reboot(null)
        } catch (e: Throwable) {
            logger.error("Error while rebooting: ${e.message}", e)
        }
    }

    /**
     * Set duration of screen off
     * @param timeInMilliseconds duration of black screen in milliseconds
     * */
    open fun setScreenOffTimeout(timeInMilliseconds: Long): Boolean = false

    fun retrieveDeviceInfo(): DeviceInfo = getDeviceInfoBuilder().build()

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("Settings")
    }
}
