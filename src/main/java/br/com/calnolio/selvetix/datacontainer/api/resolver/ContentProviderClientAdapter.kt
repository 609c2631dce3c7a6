package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.content.ContentProviderClient

/**
 * A wrapper class to make content provider use
 * safer.
 */
internal class ContentProviderClientAdapter(
    val contentProviderClient: ContentProviderClient
) : AutoCloseable {

    /**
     * Releasing here lets use {} free the client even when the body throws.
     */
    override fun close() {
        contentProviderClient.release()
    }
}
