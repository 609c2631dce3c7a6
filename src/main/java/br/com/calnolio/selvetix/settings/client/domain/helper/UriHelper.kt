/*
 * Builds content URIs for the settings provider authority, with a category segment followed by a
 * resource path.
 */
package br.com.calnolio.selvetix.settings.client.domain.helper

import android.net.Uri

class UriHelper() {

    fun createUri(resourcePath: String = "", path: String = GENERIC): Uri {
        val resourceName = path + '/' + resourcePath
        val authority = GENERIC_SETTINGS_AUTHORITY
        var uri = Uri.parse(CONTENT_URI)
        uri = uri.buildUpon()
            .authority(authority)
            .appendEncodedPath(resourceName)
            .build()
        return uri
    }

    companion object {
        private const val SETTINGS_APPLICATION_ID = "br.com.calnolio.selvetix.settingsapp"
        private const val GENERIC_AUTHORITY_PATH: String = "service.terminal.settings"
        private const val GENERIC_SETTINGS_AUTHORITY =
            "$SETTINGS_APPLICATION_ID.$GENERIC_AUTHORITY_PATH"
        private const val CONTENT_URI = "content://"

        /**
         * Category values passed as path, which become the URI's first path segment.
         */
        const val GENERIC = "Generic"
        const val PREFERENCES = "Preferences"
        const val FEATURE_FLAG = "FeatureFlag"
    }
}
