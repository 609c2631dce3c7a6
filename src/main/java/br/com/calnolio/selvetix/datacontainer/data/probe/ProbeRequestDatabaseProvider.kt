/*
 * Content-provider backend for probe requests that supports only inserts. A URI matching the
 * probeRequest path has its values turned into an entity by the ContentValues mapper. The entity
 * is stored through the DAO, and the call returns the URI with the new row id added. Delete,
 * query, update and any other URI throw UnsupportedOperationException.
 */
package br.com.calnolio.selvetix.datacontainer.data.probe

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException

class ProbeRequestDatabaseProvider(
    private val probeRequestDao: ProbeRequestDao,
    private val authority: String
) : DatabaseProvider {

    /**
     * Built on first use, when authority is already set. A matching URI yields PROBE_REQUEST, and
     * any other URI yields NO_MATCH.
     */
    private val uriMatcher: UriMatcher by lazy {
        val matcher = UriMatcher(UriMatcher.NO_MATCH)
        matcher.addURI(authority, "probeRequest/", PROBE_REQUEST)
        matcher
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException(uri)
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor {
        // Declared to return a non-null Cursor, but it never returns.
        throw UnsupportedOperationException(uri)
    }

    override fun insert(uri: Uri, values: ContentValues): Uri {
        return when (uriMatcher.match(uri)) {
            PROBE_REQUEST -> {
                val probeRequest = contentValuesToProbeRequestMapper(values)
                val newProbeRequestId = probeRequestDao.insert(probeRequest)
                // If the DAO returns id 7, the result is the request URI with the segment 7
                // appended.
                ContentUris.withAppendedId(uri, newProbeRequestId)
            }
            else -> throw UnsupportedOperationException(uri)
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw UnsupportedOperationException(uri)
    }

    companion object {
        private const val PROBE_REQUEST = 1
    }
}
