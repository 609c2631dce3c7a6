/*
 * Serves authorization records through a content-provider interface backed by the DAOs. Inserts
 * return the passed URI with the new row id appended, and may also update the linked transaction's
 * card balance. Only queries on the collection URI are served, built from the caller's projection,
 * selection and ordering; every other case throws UnsupportedOperationException.
 */
package br.com.calnolio.selvetix.datacontainer.data.authorization

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import androidx.sqlite.db.SimpleSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao

class AuthorizationDatabaseProvider(
    private val authorizationDao: AuthorizationDao,
    private val transactionDao: TransactionDao,
    private val authority: String
) : DatabaseProvider {

    companion object {
        private const val AUTHORIZATION = 1
        private const val AUTHORIZATION_WITH_ID = 2
    }

    /**
     * The matcher is built lazily, on the first query. '#' matches a numeric segment, but only the
     * AUTHORIZATION code is handled below.
     */
    private val uriMatcher: UriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "authorization/", AUTHORIZATION)
            addURI(authority, "authorization/#", AUTHORIZATION_WITH_ID)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException(uri)
    }

    /**
     * Insert does not consult uriMatcher, so the new id is appended to whatever URI is passed; a
     * new id of 7 becomes a final path segment of 7.
     */
    override fun insert(uri: Uri, values: ContentValues): Uri {
        val cardBalance = values.getAsString("transaction_card_account_balance")
        // If the balance key is present, the insert goes through insertWithCardBalance, which also
        // rewrites the linked transaction's card balance. If the key is absent or null, only the
        // authorization is inserted.
        val authorizationId = if (cardBalance != null) {
            authorizationDao.insertWithCardBalance(transactionDao, contentValuesToAuthorizationMapper(values), cardBalance)
        } else {
            authorizationDao.insert(contentValuesToAuthorizationMapper(values))
        }

        return ContentUris.withAppendedId(uri, authorizationId)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor {
        when (uriMatcher.match(uri)) {
            AUTHORIZATION -> {
                val query: SimpleSQLiteQuery = createSimpleSQLiteQuery(
                    "authorizations",
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )
                return authorizationDao.getAuthorizationByQuery(query)
            }
            else -> throw UnsupportedOperationException(uri)
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException(uri)
    }
}
