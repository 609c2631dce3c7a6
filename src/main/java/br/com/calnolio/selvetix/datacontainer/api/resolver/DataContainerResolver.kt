/*
 * Implements DataContainer over a content provider addressed by UriFactory. Each call acquires an
 * unstable ContentProviderClient, throws IllegalStateException when none is available, and wraps
 * it in ContentProviderClientAdapter so use releases it even if the provider call throws. Queries
 * map every cursor row through cursorMapper into a list.
 */
package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.content.ContentResolver
import android.database.Cursor
import android.os.RemoteException

internal class DataContainerResolver(
    applicationId: String,
    packageManager: PackageManager,
    private val contentResolver: ContentResolver
): DataContainer {

    /**
     * complexQuery and update build their URI with create, query with parseUri.
     */
    private val uriFactory = UriFactory(applicationId, packageManager)

    /**
     * The query string goes in as the selection, with no projection, arguments or sort order.
     */
    override fun <T : Any> complexQuery(resourcePath: String, query: String, cursorMapper: (Cursor) -> T): List<T> {
        val uri = uriFactory.create(resourcePath)

        val client = contentResolver.acquireUnstableContentProviderClient(uri)
            ?: throw IllegalStateException("Error acquiring Content Provider")

        // We need to prevent from leaking the content provider
        return ContentProviderClientAdapter(client).use { adapter ->
            val cursor = adapter.contentProviderClient.query(uri, null, query, null, null)

            // Closes the cursor before the client is released; a null cursor gives an empty list.
            return@use cursor.use {
                mutableListOf<T>().apply {
                    // moveToFirst is false on an empty cursor; otherwise rows are mapped in cursor
                    // order until isAfterLast.
                    if (cursor != null && cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            this.add(cursorMapper.invoke(cursor))
                            cursor.moveToNext()
                        }
                    }
                }
            }
        }
    }

    @Throws(RemoteException::class)
    override fun <T : Any> query(
        resourcePath: String,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        cursorMapper: (Cursor) -> T
    ): List<T> {
        // All arguments reach the provider unchanged; no limit, offset or projection adjustment is
        // applied here.
        val uri = uriFactory.parseUri(resourcePath)

        val client = contentResolver.acquireUnstableContentProviderClient(uri)
            ?: throw IllegalStateException("Error acquiring Content Provider")

        // We need to prevent from leaking the content provider
        return ContentProviderClientAdapter(client).use { adapter ->
            val cursor = adapter.contentProviderClient.query(uri, projection, selection, selectionArgs, sortOrder)

            return@use cursor.use {
                mutableListOf<T>().apply {
                    if (cursor != null && cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            this.add(cursorMapper.invoke(cursor))
                            cursor.moveToNext()
                        }
                    }
                }
            }
        }
    }

    @Throws(RemoteException::class)
    override fun update(
        resourcePath: String,
        values: Map<String, Any>,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        val uri = uriFactory.create(resourcePath)

        val client = contentResolver.acquireUnstableContentProviderClient(uri)
            ?: throw IllegalStateException("Cannot update the content")

        // toContentValues throws IllegalArgumentException for values other than String, Int,
        // Boolean, Long, Double or Byte; use still releases the client.
        return ContentProviderClientAdapter(client).use { adapter ->
            adapter.contentProviderClient.update(uri, values.toContentValues(), selection, selectionArgs)
        }
    }

}
