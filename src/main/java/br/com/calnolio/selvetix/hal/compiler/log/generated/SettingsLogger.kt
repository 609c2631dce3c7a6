/*
 * Wraps a Settings object so that each call is traced in the same two-step pattern: an entry line
 * with the method name and a name-to-value map of its arguments, then the delegated call, then a
 * line with the returned value, which is passed back untouched. Nothing is cached or changed
 * between the caller and the wrapped object, and no state is shared apart from the logger. An
 * exception from the wrapped call propagates and skips the result line. The superclass receives
 * the wrapped object's properties.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import android.content.Intent
import android.os.RemoteException

import br.com.calnolio.selvetix.hal.api.settings.CustomButtonAction
import br.com.calnolio.selvetix.hal.api.settings.DeviceInfoBuilder
import br.com.calnolio.selvetix.hal.api.settings.Settings
import br.com.calnolio.selvetix.hal.api.settings.TimeData

import java.util.TimeZone

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Settings that traces every call, its arguments and its result, and delegates the work to [original].
 */
public class SettingsLogger(val original: Settings) : Settings(original.properties) {
    /**
     * The logger is named by a fixed string, not by the class, so trace output for this wrapper is
     * switched on under the name "SettingsLogger".
     */
    private val logger: Logger = LoggerFactory.getLogger("SettingsLogger")
    override fun addToWhiteList(appPackage: String): Int {
        // Arguments go into a map so that the line carries parameter names. For example, a package
        // name of com.example.app gives "addToWhiteList({appPackage=com.example.app})".
        logger.trace("{}({})", "addToWhiteList", mapOf("appPackage" to appPackage))
        val result = original.addToWhiteList(appPackage)
        logger.trace("{} = {}", "addToWhiteList", result)
        return result
    }

    override fun disableSystemLauncher(): Boolean {
        logger.trace("{}()", "disableSystemLauncher")
        val result = original.disableSystemLauncher()
        logger.trace("{} = {}", "disableSystemLauncher", result)
        return result
    }

    override fun enableStatusBar(isEnabled: Boolean): Boolean {
        logger.trace("{}({})", "enableStatusBar", mapOf("isEnabled" to isEnabled))
        val result = original.enableStatusBar(isEnabled)
        logger.trace("{} = {}", "enableStatusBar", result)
        return result
    }

    override fun getBatteryWorkMode(): Int {
        logger.trace("{}()", "getBatteryWorkMode")
        val result = original.getBatteryWorkMode()
        logger.trace("{} = {}", "getBatteryWorkMode", result)
        return result
    }

    override fun getDeviceInfoBuilder(): DeviceInfoBuilder {
        logger.trace("{}()", "getDeviceInfoBuilder")
        val result = original.getDeviceInfoBuilder()
        logger.trace("{} = {}", "getDeviceInfoBuilder", result)
        return result
    }

    @Throws(RemoteException::class)
    override fun getSelfExamTime(): TimeData {
        logger.trace("{}()", "getSelfExamTime")
        val result = original.getSelfExamTime()
        logger.trace("{} = {}", "getSelfExamTime", result)
        return result
    }

    override fun getTimeZone(): TimeZone {
        logger.trace("{}()", "getTimeZone")
        val result = original.getTimeZone()
        logger.trace("{} = {}", "getTimeZone", result)
        return result
    }

    override fun intentToSelfTestApp(): Intent? {
        logger.trace("{}()", "intentToSelfTestApp")
        // The result is nullable. A null Intent is logged as "intentToSelfTestApp = null" and
        // returned as null.
        val result = original.intentToSelfTestApp()
        logger.trace("{} = {}", "intentToSelfTestApp", result)
        return result
    }

    @Throws(RemoteException::class)
    override fun reboot(): Unit {
        logger.trace("{}()", "reboot")
        // reboot returns Unit, so when it returns normally the result line shows "kotlin.Unit".
        val result = original.reboot()
        logger.trace("{} = {}", "reboot", result)
        return result
    }

    override fun setBatteryWorkMode(batteryMode: Int): Int {
        // The mode is a raw Int, so the log shows only the number, e.g.
        // "setBatteryWorkMode({batteryMode=2})", with no symbolic name.
        logger.trace("{}({})", "setBatteryWorkMode", mapOf("batteryMode" to batteryMode))
        val result = original.setBatteryWorkMode(batteryMode)
        logger.trace("{} = {}", "setBatteryWorkMode", result)
        return result
    }

    override fun setBootAnimation(filePath: String): Int {
        logger.trace("{}({})", "setBootAnimation", mapOf("filePath" to filePath))
        val result = original.setBootAnimation(filePath)
        logger.trace("{} = {}", "setBootAnimation", result)
        return result
    }

    override fun setCustomButton(action: CustomButtonAction): Boolean {
        logger.trace("{}({})", "setCustomButton", mapOf("action" to action))
        val result = original.setCustomButton(action)
        logger.trace("{} = {}", "setCustomButton", result)
        return result
    }

    override fun setScreenOffTimeout(timeInMilliseconds: Long): Boolean {
        // The timeout is logged in milliseconds exactly as passed. For example, 30 seconds appears
        // as "{timeInMilliseconds=30000}".
        logger.trace("{}({})", "setScreenOffTimeout", mapOf("timeInMilliseconds" to timeInMilliseconds))
        val result = original.setScreenOffTimeout(timeInMilliseconds)
        logger.trace("{} = {}", "setScreenOffTimeout", result)
        return result
    }

    @Throws(RemoteException::class)
    override fun setSelfExamTime(hour: Int, minute: Int, second: Int): Unit {
        // The three fields keep their order in the map. For example, 3, 15 and 0 log as
        // "setSelfExamTime({hour=3, minute=15, second=0})". They are passed on as separate Ints
        // without being checked against any range.
        logger.trace("{}({})", "setSelfExamTime", mapOf("hour" to hour, "minute" to minute, "second" to second))
        val result = original.setSelfExamTime(hour, minute, second)
        logger.trace("{} = {}", "setSelfExamTime", result)
        return result
    }

    override fun setSystemTime(time: Long): Boolean {
        // The time is a Long logged as the bare number, so reading it needs the unit the wrapped
        // implementation expects.
        logger.trace("{}({})", "setSystemTime", mapOf("time" to time))
        val result = original.setSystemTime(time)
        logger.trace("{} = {}", "setSystemTime", result)
        return result
    }

    override fun setTimeZone(timeZone: TimeZone): Boolean {
        // The time zone is printed through TimeZone.toString, which for the standard JDK zones is
        // a long description rather than just the ID.
        logger.trace("{}({})", "setTimeZone", mapOf("timeZone" to timeZone))
        val result = original.setTimeZone(timeZone)
        logger.trace("{} = {}", "setTimeZone", result)
        return result
    }

    override fun surpassPermissionsRequest(appPackage: String): Int {
        logger.trace("{}({})", "surpassPermissionsRequest", mapOf("appPackage" to appPackage))
        val result = original.surpassPermissionsRequest(appPackage)
        logger.trace("{} = {}", "surpassPermissionsRequest", result)
        return result
    }

    override fun toggleAutomaticTime(enable: Boolean): Int {
        logger.trace("{}({})", "toggleAutomaticTime", mapOf("enable" to enable))
        val result = original.toggleAutomaticTime(enable)
        logger.trace("{} = {}", "toggleAutomaticTime", result)
        return result
    }

    override fun toggleButtonsLight(enable: Boolean): Boolean {
        logger.trace("{}({})", "toggleButtonsLight", mapOf("enable" to enable))
        val result = original.toggleButtonsLight(enable)
        logger.trace("{} = {}", "toggleButtonsLight", result)
        return result
    }

    @Throws(RemoteException::class)
    override fun toggleHomeKeyFunction(enable: Boolean): Int {
        logger.trace("{}({})", "toggleHomeKeyFunction", mapOf("enable" to enable))
        val result = original.toggleHomeKeyFunction(enable)
        logger.trace("{} = {}", "toggleHomeKeyFunction", result)
        return result
    }

    override fun toggleKeyCodeMenu(enable: Boolean): Boolean {
        logger.trace("{}({})", "toggleKeyCodeMenu", mapOf("enable" to enable))
        val result = original.toggleKeyCodeMenu(enable)
        logger.trace("{} = {}", "toggleKeyCodeMenu", result)
        return result
    }

    override fun toggleNativeFotaUpdate(enable: Boolean): Int {
        logger.trace("{}({})", "toggleNativeFotaUpdate", mapOf("enable" to enable))
        val result = original.toggleNativeFotaUpdate(enable)
        logger.trace("{} = {}", "toggleNativeFotaUpdate", result)
        return result
    }

    override fun toggleWakeupMode(enable: Boolean): Boolean {
        logger.trace("{}({})", "toggleWakeupMode", mapOf("enable" to enable))
        val result = original.toggleWakeupMode(enable)
        logger.trace("{} = {}", "toggleWakeupMode", result)
        return result
    }

    override fun setCustomButton(packageName: String): Boolean {
        // This overload shares its logged name with setCustomButton(action), so the two can be
        // told apart in the log only by the argument key: packageName versus action.
        logger.trace("{}({})", "setCustomButton", mapOf("packageName" to packageName))
        val result = original.setCustomButton(packageName)
        logger.trace("{} = {}", "setCustomButton", result)
        return result
    }
}
