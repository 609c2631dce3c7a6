/*
 * Serves the errorInformation path of the data container. An insert maps the ContentValues to an
 * entity and stores it through the DAO. A query turns the provider arguments into raw SQL on
 * error_informations. A URI is accepted only if it matches this authority with the
 * errorInformation/ path, and delete and update always throw UnsupportedOperationException.
 */
package br.com.calnolio.selvetix.datacontainer.data.errorinformation

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery

class ErrorInformationDatabaseProvider(
    private val errorsDao: ErrorInformationDao,
    private val authority: String
) : DatabaseProvider {
    /**
     * Built on first use, so authority is read only when the first URI is matched.
     */
    private val uriMatcherDelegate = lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(
                authority,
                "errorInformation/",
                ERRORS
            )
        }
    }

    private val uriMatcher by uriMatcherDelegate
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException(uri)

    override fun insert(uri: Uri, values: ContentValues): Uri =
        if (uriMatcher.match(uri) == ERRORS) {
            // The mapper reads only the error_information_* keys, so other keys such as
            // application_id never reach the entity.
            val errorEntity = contentValuesToErrorInformationEntityMapper.invoke(values)
            val id = errorsDao.insert(errorEntity)
            // Returns the request URI with the new row id as its last segment, e.g. id 7 is
            // appended as /7.
            ContentUris.withAppendedId(uri, id)
        } else {
            throw UnsupportedOperationException(uri)
        }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor =
        if (uriMatcher.match(uri) == ERRORS) {
            // The table name is fixed. The selection text goes into the SQL as given, while
            // selectionArgs are bound separately.
            val query = createSimpleSQLiteQuery(
                tableName = "error_informations",
                projection = projection,
                selection = selection,
                selectionArgs = selectionArgs,
                sortOrder = sortOrder
            )
            errorsDao.getErrorsByQuery(query)
        } else {
            throw UnsupportedOperationException(uri)
        }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int =
        throw UnsupportedOperationException(uri)

    companion object {
        // Match code for the errorInformation path; any other URI matches as NO_MATCH.
        private const val ERRORS = 1
    }
}
