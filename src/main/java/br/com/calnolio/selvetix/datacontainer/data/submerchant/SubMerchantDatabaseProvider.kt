/*
 * Routes content-provider calls for sub-merchant data to a DAO by matching the request URI against
 * patterns registered under the supplied authority. An insert converts the ContentValues into an
 * entity, stores it, and answers with the request URI plus the new row id. A query builds a query
 * on the subMerchants table from the caller's projection, selection, arguments and sort order, and
 * returns the DAO's cursor. Delete and update always throw, and so does any insert or query whose
 * URI is not the collection path.
 */
package br.com.calnolio.selvetix.datacontainer.data.submerchant

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery

internal class SubMerchantDatabaseProvider(
    private val subMerchantDao: SubMerchantDao,
    private val authority: String
) : DatabaseProvider {
    companion object {
        private const val SUB_MERCHANT = 1
        private const val SUB_MERCHANT_WITH_ID = 2
    }

    /**
     * The matcher is built lazily on first use, so the authority passed to the constructor is
     * available; with NO_MATCH as the root code, unknown URIs fall to the throwing branches.
     */
    private val uriMatcher: UriMatcher by lazy {
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        uriMatcher.apply {
            addURI(authority, "sub_merchant/", SUB_MERCHANT)
            // The # wildcard matches one numeric segment, such as sub_merchant/42.
            addURI(authority, "sub_merchant/#", SUB_MERCHANT_WITH_ID)

        }
    }

    override fun insert(uri: Uri, values: ContentValues): Uri {
        return when (uriMatcher.match(uri)) {
            SUB_MERCHANT -> {
                val subMerchantEntity = contentValuesToSubMerchant(values)
                val id = subMerchantDao.insert(subMerchantEntity)

                // If the DAO returns 7, the answer is the request URI with 7 appended as a path
                // segment.
                ContentUris.withAppendedId(uri, id)
            }
            else -> throw br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException(
                uri
            )
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? {

        return when (uriMatcher.match(uri)) {

            SUB_MERCHANT -> {
                val sqliteQuery = createSimpleSQLiteQuery(
                    tableName = "subMerchants",
                    projection = projection,
                    selection = selection,
                    selectionArgs = selectionArgs,
                    sortOrder = sortOrder
                )

                subMerchantDao.getSubMerchantByQuery(sqliteQuery)
            }
            else -> throw UnsupportedOperationException(uri)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException(uri)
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
