/*
 * Wraps Android's PackageManager to ask whether the data container package is installed and which
 * version it has. A missing package raises NameNotFoundException, and both lookups turn that into
 * a fallback value instead of an error.
 */
package br.com.calnolio.selvetix.datacontainer.api.resolver

/**
 * Android's class is written fully qualified because this class has the same simple name.
 */
class PackageManager(private val androidPackageManager: android.content.pm.PackageManager) {
    fun getDataContainerVersion(): String {
        return try {
            androidPackageManager.getPackageInfo(
                    UriFactory.DATA_CONTAINER_APPLICATION_ID,
                    android.content.pm.PackageManager.GET_META_DATA
            ).versionName!!
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            "4.0.2"
        }
    }


    fun isDataContainerServiceInstalled(): Boolean {
        return try {
            androidPackageManager.getPackageInfo(
                    UriFactory.DATA_CONTAINER_APPLICATION_ID,
                    android.content.pm.PackageManager.GET_META_DATA
            ).packageName == UriFactory.DATA_CONTAINER_APPLICATION_ID
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            false
        }
    }
}
