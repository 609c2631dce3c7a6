/*
 * Builds content URIs for resource paths. The authority is the data container's provider when that
 * package is installed, and the app's own applicationId otherwise.
 */
package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.net.Uri

class UriFactory(
        private val applicationId: String,
        private val packageManager: PackageManager
) {
    companion object {
        const val DATA_CONTAINER_AUTHORITY =
                "br.com.calnolio.selvetix.datacontainer"
        const val DATA_CONTAINER_APPLICATION_ID =
                "br.com.calnolio.selvetix.datacontainer"
        const val CONTENT_URI = "content://"
    }

    private fun generateDataContainerProviderAuthority(applicationId: String): String {
        // The install check runs on every call, so the authority follows the current install
        // state.
        return if (packageManager.isDataContainerServiceInstalled()) {
            "$DATA_CONTAINER_AUTHORITY"
        } else {
            applicationId
        }
    }

    fun create(resourcePath: String): Uri {
        val authority = generateDataContainerProviderAuthority(applicationId)
        return Uri.parse(CONTENT_URI)
                .buildUpon()
                .authority(authority)
                .appendEncodedPath(resourcePath)
                .build()
    }

    fun parseUri(resourcePath: String): Uri {
        val content = "$CONTENT_URI"
        val authority = generateDataContainerProviderAuthority(applicationId)
        return Uri.parse(content + authority + "/" + resourcePath)
    }
}
