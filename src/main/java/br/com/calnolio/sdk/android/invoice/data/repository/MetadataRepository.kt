/*
 * Builds device and system metadata for requests: device fields come from a DeviceInfo obtained
 * once through the DeviceProvider's Settings, and the system version is read from a content
 * provider. Every lookup is lazy, so the provider and the content resolver are first touched when
 * a metadata property is read. Later reads reuse the cached values.
 */
package br.com.calnolio.sdk.android.invoice.data.repository

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import br.com.calnolio.selvetix.hal.api.provider.DeviceProvider
import br.com.calnolio.selvetix.hal.api.settings.DeviceInfo
import br.com.calnolio.selvetix.hal.api.settings.Settings
import br.com.calnolio.sdk.android.invoice.data.domain.request.MetadataInfoRequest

class MetadataRepository(
    private val context: Context,
    private val provider: DeviceProvider,
    private val contentResolver: ContentResolver,
    private val contentUri: Uri = CONTENT_URI
) {
    companion object {
        private val CONTENT_URI: Uri by lazy {
            Uri.parse("content://br.com.calnolio.selvetix.bundle-version-provider")
        }

        const val BUNDLE_VERSION_ID = "bundleVersionId"
    }

    private val settings: Settings by lazy {
        provider.getSettings(mapOf("KEY_CONTEXT" to context))
    }

    private val deviceInfo: DeviceInfo by lazy {
        settings.retrieveDeviceInfo()
    }

    @delegate:SuppressLint("Recycle")
    private val bundleVersion: String by lazy {
        // Reads the bundleVersionId column of the first row. A null cursor, an empty result or an
        // UnsupportedOperationException each yield an empty string, and use closes the cursor.
        try {
            contentResolver.query(
                contentUri, null, null, null,
                null
            )?.use {
                if (it.moveToFirst()) {
                    it.getString(it.getColumnIndex(BUNDLE_VERSION_ID))
                } else {
                    ""
                }
            } ?: ""
        } catch (unsupportedOperation: UnsupportedOperationException) {
            ""
        }
    }

    /**
     * Builds a new object on each read from the cached DeviceInfo.
     */
    val deviceMetadata: MetadataInfoRequest.DeviceMetadata
        get() {
            return MetadataInfoRequest.DeviceMetadata(
                deviceInfo.manufacturerName,
                deviceInfo.modelName,
                deviceInfo.serialNumber
            )
        }

    val systemMetadata: MetadataInfoRequest.SystemMetadata
        get() {
            return MetadataInfoRequest.SystemMetadata(
                version = bundleVersion,
            )
        }
}
