/*
 * Checks whether given packages are installed with at least a minimum version code, and leaves
 * building the wrapper to subclasses via create; both public checks share one private lookup that
 * answers false on any failure.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Context

abstract class WrapperCompatibilityFactory<Wrapper> {

    companion object {

        /**
         * These values are meant as minimumVersion arguments, compared directly against the
         * package's versionCode.
         */
        const val TERMINAL_SERVICE_1_0_0 = 100000000

        const val TERMINAL_SERVICE_1_4_0 = 104000000

        const val PLUGPAG_SERVICE_1_19_0 = 119000000

        private const val PKG_PLUGPAG_SERVICE = "br.com.obnelia.pagseguro.plugpagservice"
        private const val PKG_TERMINAL_SERVICE = "br.com.obnelia.pagseguro.plugpag.libterminal.appservice"
    }

    abstract fun create(context: Context, appId: PlugPagAppIdentification): Wrapper

    private fun hasAppInMinimumVersion(context: Context, packageName: String, version: Int): Boolean {
        return runCatching {
            // A missing package makes getPackageInfo throw, which runCatching turns into false;
            // with the default minimumVersion 0, any installed versionCode passes, e.g. 5 >= 0.
            context.packageManager.getPackageInfo(packageName, 0)
                ?.let { packageInfo -> packageInfo.versionCode >= version } ?: false
        }.getOrDefault(false)
    }

    /**
     * @param minimumVersion: means that the plugPagService is expected to have at least this version
     */
    fun hasPlugPagService(context: Context, minimumVersion: Int = 0): Boolean {
        return hasAppInMinimumVersion(context, PKG_PLUGPAG_SERVICE, minimumVersion)
    }

    fun hasTerminalService(context: Context, minimumVersion: Int = 0): Boolean {
        return hasAppInMinimumVersion(context, PKG_TERMINAL_SERVICE, minimumVersion)
    }
}
