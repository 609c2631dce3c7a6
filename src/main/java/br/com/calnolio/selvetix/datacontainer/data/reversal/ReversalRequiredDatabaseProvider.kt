/*
 * Exposes the reversal_requirements table through DatabaseProvider, backed by a
 * ReversalRequiredDao. Only the reversalRequired/ path is matched. insert converts the
 * ContentValues with contentValuesToReversalRequiredMapper and stores the entity. query builds a
 * SupportSQLiteQuery on the table from the caller's projection, selection, arguments and sort
 * order. Delete, update and unmatched URIs throw UnsupportedOperationException.
 */
package br.com.calnolio.selvetix.datacontainer.data.reversal

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery

class ReversalRequiredDatabaseProvider(
    private val reversalRequiredDao: ReversalRequiredDao,
    private val authority: String
) : DatabaseProvider {

    companion object {
        private const val REVERSAL_REQUEST = 1
    }

    /**
     * Lazy, so the authority is read on the first match. reversalRequired/ is the only path and
     * maps to REVERSAL_REQUEST.
     */
    private val uriMatcher: UriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "reversalRequired/", REVERSAL_REQUEST)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException(uri)

    override fun insert(uri: Uri, values: ContentValues): Uri = when (uriMatcher.match(uri)) {
        REVERSAL_REQUEST -> {
            // The DAO's new row id is appended to the request URI as its last path segment and
            // returned.
            values.contentValuesToReversalRequiredMapper().let { reversalRequiredDao.insert(it) }
                .let { newEntityId -> ContentUris.withAppendedId(uri, newEntityId) }
        }
        else -> throw UnsupportedOperationException(uri)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException(uri)

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? = when (uriMatcher.match(uri)) {
        // The DAO runs the query built for reversal_requirements and returns its Cursor unread.
        REVERSAL_REQUEST -> "reversal_requirements".createSimpleSQLiteQuery(projection, selection, selectionArgs, sortOrder)
            .let { reversalRequiredDao.getRequiredReversalByQuery(it) }
        else -> throw UnsupportedOperationException(uri)
    }

}
