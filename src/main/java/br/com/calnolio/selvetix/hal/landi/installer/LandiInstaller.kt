/*
 * Carries out installer requests on the device by sending a Bundle to UTMS.startTask and blocking
 * until the result listener answers. Every public operation builds its Bundle and then goes
 * through syncFun. syncFun returns 0 on success, the parsed code on error, or -1 after 30 minutes
 * without a callback. The Context comes from the properties map, and the UTMS handle is fetched
 * once, on first use.
 */
package br.com.calnolio.selvetix.hal.landi.installer

import android.content.Context
import android.os.Bundle
import br.com.calnolio.selvetix.hal.api.installer.Installer
import br.com.calnolio.selvetix.hal.landi.helper.DeviceHelperComponent
import com.brirara.apiservice.aidl.tms.OnResultListener
import com.brirara.apiservice.aidl.tms.UTMS
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.slf4j.LoggerFactory

internal class LandiInstaller(properties: Map<String, Any>) : Installer(properties),
    DeviceHelperComponent {

    override val context: Context
        get() {
            // Throws if KEY_CONTEXT is missing or is not a Context.
            return properties["KEY_CONTEXT"] as Context
        }

    /**
     * Synchronized lazy, so concurrent first callers share one UTMS lookup.
     */
    private val tms by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        deviceHelperProvider.get<UTMS>(context, UTMS::class)
    }

    private fun syncFun(func: (Bundle, OnResultListener) -> Unit, param: Bundle): Int {
        val latch = CountDownLatch(1)
        // Stays 0 unless onError runs; the callback's write is visible here because countDown
        // happens-before a successful await returns.
        var errorCode = 0
        func(
            param,
            InstallationOnResultListener(
                onSuccessResult = { latch.countDown() },
                onErrorResult = { code: Int, error: String ->
                    logger.debug("onError(code = {}, error = {})", code, error)
                    errorCode = code
                    latch.countDown()
                }
            )
        )

        // Blocks the calling thread up to the timeout; a callback that arrives later no longer
        // affects the returned value.
        if (!latch.await(TIMES_TO_WAIT_IN_MINUTES, TimeUnit.MINUTES)) return -1
        return errorCode
    }

    /**
     * Installs the file at the given path.
     */
    override fun install(path: String): Int {
        logger.trace("install(path = {})", path)
        val param = Bundle()
        param.putString(FILE_PATH_KEY, path)
        return syncFun(tms::startTask, param).also {
            logger.trace("install = " + it)
        }
    }

    override fun installSystemCertificationAuthority(filePath: String, fileName: String): Int {
        logger.trace("installSystemCertificationAuthority(filePath = {}, fileName = {})",filePath, fileName)
        val param = Bundle()
        // For filePath "/data/ca" and fileName "root" this sends "/data/ca/root.pkg".
        param.putString(FILE_PATH_KEY,"$filePath/$fileName.$CA_EXTENSION")
        return syncFun(tms::startTask, param).also{
            logger.trace("installSystemCertificationAuthority= " + it)
        }
    }

    override fun removeSystemCertificationAuthority(filePath: String, fileName: String): Int {
        logger.trace("removeSystemCertificationAuthority(filePath = {}, fileName = {})",filePath, fileName)
        val param = Bundle()
        // Builds the same filePath Bundle and startTask call as
        // installSystemCertificationAuthority.
        param.putString(FILE_PATH_KEY,"$filePath/$fileName.$CA_EXTENSION")
        return syncFun(tms::startTask, param).also{
            logger.trace("removeSystemCertificationAuthority= " + it)
        }
    }

    /**
     * Request to proceed with application uninstallation
     */
    override fun uninstallApk(packageName: String): Int {
        logger.trace("uninstallApk(packageName = {})", packageName)
        val param = Bundle()
        // The package name goes in as a one-element list under the packageNames key.
        param.putStringArrayList(PACKAGE_NAMES_KEY, arrayListOf(packageName))
        return syncFun(tms::startTask, param).also{
            logger.trace("uninstallApk = "+ it)
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger("InstallationAPI")

        private const val FILE_PATH_KEY = "filePath"
        private const val PACKAGE_NAMES_KEY = "packageNames"

        private const val CA_EXTENSION = "pkg"

        /**
         * Timeout used by the await in syncFun.
         */
        private const val TIMES_TO_WAIT_IN_MINUTES = 30L

    }
}
