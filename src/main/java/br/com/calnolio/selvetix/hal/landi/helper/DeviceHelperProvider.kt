/*
 * Hands out service interfaces from the shared DeviceHelper, starting and binding it on the first
 * request. get makes sure the binding exists, then picks a source by exact class. Some services
 * come straight from DeviceHelper properties. The setting, keyboard, RF reader and TMS interfaces
 * are built once by a remote call, stored in DeviceHelper's serviceCache under their class, and
 * reused. Binding locks on this object, while cache lookups lock on the DeviceHelper instance.
 * unbind clears the bound flag so the next get binds again.
 */
package br.com.calnolio.selvetix.hal.landi.helper

import android.content.Context
import android.os.Bundle
import android.os.IInterface
import android.os.RemoteException
import com.brirara.apiservice.aidl.rfreader.URFReader
import com.brirara.apiservice.aidl.rfreader.RfReader
import com.brirara.apiservice.aidl.system.keyboard.UKeyboard
import com.brirara.apiservice.aidl.system.setting.USetting
import com.brirara.apiservice.aidl.tms.UTMS
import device.bridge.DeviceHelper
import keyboard.KeyboardService
import kotlin.reflect.KClass
import org.slf4j.LoggerFactory
import app.device.aidl.UDeviceServiceProxy
import device.service.DeviceService
import setting.IUSetting
import app.ipc.StatisticsService
import usystem.USystemProxy

object DeviceHelperProvider {
    private val logger = LoggerFactory.getLogger(this::class.java.simpleName)
    /**
     * Only initializeDeviceHelper and unbind set this flag. get reads it to decide whether to bind
     * first.
     */
    var isBindService = false
        private set

    // Returns the service interface for the given class, binding to the device service first if needed
    operator fun <T : IInterface> get(context: Context, clazz:KClass<*>): T {
        // The flag is checked outside the lock to skip locking once bound. It is checked again
        // inside the lock so that two threads arriving together bind only once.
        if(!isBindService){
            synchronized(this) {
                if (!isBindService) {
                    initializeDeviceHelper(context)
                }
            }
        }

        // Classes are compared by equality, so a subtype or any unlisted class ends in
        // IllegalArgumentException. The cast to T is unchecked, so a mismatched T fails only where
        // the caller uses the result.
        return when {
            clazz == DeviceService::class -> {
                DeviceHelper.instance.deviceManager as T
            }
            clazz == IUSetting::class -> {
                val deviceHelper = DeviceHelper.instance
                // Holding the DeviceHelper lock across the check and the put keeps two threads
                // from both missing the cache and creating separate interfaces.
                val binder = synchronized(deviceHelper) {
                    val service = try {
                        var cached = deviceHelper.serviceCache.get(IUSetting::class.java)
                        if (cached == null) {
                            cached = USetting.Stub.asInterface((deviceHelper.systemService as USystemProxy).getSetting())
                            deviceHelper.serviceCache.put(IUSetting::class.java, cached)
                        }
                        cached
                    } catch (e: RemoteException) {
                        // If the remote call throws, the put is never reached and nothing is
                        // cached, so a later get tries again.
                        throw IllegalStateException("Fail to get " + IUSetting::class.java.name)
                    }
                    service as IUSetting?
                }
                binder as T
            }
            clazz == KeyboardService::class -> {
                val deviceHelper = DeviceHelper.instance
                val binder = synchronized(deviceHelper) {
                    val service = try {
                        var cached = deviceHelper.serviceCache.get(KeyboardService::class.java)
                        if (cached == null) {
                            cached = UKeyboard.Stub.asInterface((deviceHelper.systemService as USystemProxy).getKeyboard())
                            deviceHelper.serviceCache.put(KeyboardService::class.java, cached)
                        }
                        cached
                    } catch (e: RemoteException) {
                        throw IllegalStateException("Fail to get " + KeyboardService::class.java.name)
                    }
                    service as KeyboardService?
                }
                binder as T
            }
            clazz == RfReader::class -> {
                val deviceHelper = DeviceHelper.instance
                val binder = synchronized(deviceHelper) {
                    val service = try {
                        var cached = deviceHelper.serviceCache.get(RfReader::class.java)
                        if (cached == null) {
                            val bundle = Bundle()
                            // Unlike the other cached services, the RF reader is requested by name
                            // through a Bundle, and it comes from the device service rather than
                            // the system service.
                            bundle.putString("rfDeviceName", "USERCARD")
                            cached = URFReader.Stub.asInterface((deviceHelper.service as UDeviceServiceProxy).getRFReader(bundle))
                            deviceHelper.serviceCache.put(RfReader::class.java, cached)
                        }
                        cached
                    } catch (e: RemoteException) {
                        throw IllegalStateException("Fail to get " + RfReader::class.java.name)
                    }
                    service as RfReader?
                }
                binder as T
            }
            clazz == UTMS::class -> {
                val deviceHelper = DeviceHelper.instance
                val binder = synchronized(deviceHelper) {
                    val service = try {
                        var cached = deviceHelper.serviceCache.get(UTMS::class.java)
                        if (cached == null) {
                            cached = UTMS.Stub.asInterface((deviceHelper.service as UDeviceServiceProxy).getTMS())
                            deviceHelper.serviceCache.put(UTMS::class.java, cached)
                        }
                        cached
                    } catch (e: RemoteException) {
                        throw IllegalStateException("Fail to get " + UTMS::class.java.name)
                    }
                    service as UTMS?
                }
                binder as T
            }
            clazz == com.brirara.apiservice.aidl.printer.UPrinter::class -> {
                // Printer and statistics services are returned as DeviceHelper holds them, with no
                // serviceCache and no RemoteException handling.
                DeviceHelper.instance.printerService as T
            }
            clazz == StatisticsService::class -> {
                DeviceHelper.instance.statisticsService as T
            }
            else -> {
                throw IllegalArgumentException("${clazz.simpleName} Class is not supported")
            }
        }
    }

    /**
     * This method does not check isBindService. Calling it directly starts the service and binds
     * again even when already bound.
     */
    fun initializeDeviceHelper(context: Context){
        synchronized(this) {
            val deviceHelper: DeviceHelper = DeviceHelper.instance
            deviceHelper.startService(context)

            if (deviceHelper.bindService()) {
                isBindService = true
                logger.info("Binder Device Helper successfully")
            } else {
                logger.info("Retrying binder connection ...")

                // The single retry runs at once with no delay. If it also fails, the flag stays
                // false and the IllegalStateException propagates out of get.
                if (deviceHelper.bindService()) {
                    isBindService = true
                    logger.info("Binder Device Helper successfully")
                }else{
                    isBindService= false
                    throw IllegalStateException("Fail to bind with service")
                }
            }
        }
    }

    /**
     * Clearing the flag makes the next get start and bind the service again.
     */
    fun unbind(){
        DeviceHelper.instance.unbind()
        isBindService = false
    }
}
