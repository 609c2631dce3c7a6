/*
 * Routes content-provider calls for capture requests to a CaptureRequestDao by matching the Uri
 * against two paths under the given authority. A query on captureRequest/ becomes a SQL query on
 * capture_requests, built from the caller's projection, selection, arguments and sort order. A
 * query on captureRequest/pending/ skips those arguments and returns the DAO's pending list.
 * Inserts are accepted only on captureRequest/, while delete, update and any unmatched Uri throw
 * UnsupportedOperationException.
 */
package br.com.calnolio.selvetix.datacontainer.data.capture

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery

class CaptureRequestDatabaseProvider constructor(
        private val captureRequestDao: CaptureRequestDao,
        private val authority: String
) : DatabaseProvider {

    companion object {
        private const val CAPTURE_REQUEST = 1
        private const val CAPTURE_REQUEST_PENDING = 2
    }

    /**
     * Built on first use, so the authority is read when the first call arrives.
     */
    private val uriMatcher: UriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "captureRequest/", CAPTURE_REQUEST)
            addURI(authority, "captureRequest/pending/", CAPTURE_REQUEST_PENDING)
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?, clientApplicationId: String): Cursor? {
        return when (uriMatcher.match(uri)) {
            CAPTURE_REQUEST -> {
                val query = createSimpleSQLiteQuery("capture_requests", projection, selection, selectionArgs, sortOrder)
                captureRequestDao.getCaptureRequestByQuery(query)
            }

            CAPTURE_REQUEST_PENDING -> {
                // The projection, selection and sortOrder passed by the caller have no effect on
                // this result.
                captureRequestDao.getPendingCaptures()
            }

            else -> throw UnsupportedOperationException(uri)
        }
    }

    override fun insert(uri: Uri, values: ContentValues): Uri {
        return when (uriMatcher.match(uri)) {
            CAPTURE_REQUEST -> {
                // The row id the DAO returns becomes the last path segment of the Uri handed back
                // to the caller.
                ContentUris.withAppendedId(uri, captureRequestDao.insert(contentValuesToCaptureRequest.invoke(values)))
            }

            else -> throw UnsupportedOperationException(uri)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException(uri)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException(uri)
    }
}
