/*
 * Works as the Android content provider for the data container, sending each delete, insert, query
 * and update call to a database provider chosen by the first path segment of the URI. onCreate
 * must run before any other call, because it sets the lateinit factory from the shared database
 * instance and the host package name. Inserts get the caller's package name added to their values,
 * and queries pass it to the delegate. getType returns null for every URI.
 */
package br.com.calnolio.selvetix.datacontainer.data.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.data.factory.DatabaseProviderFactory

class DataContainerProvider : ContentProvider() {
    /**
     * Set only in onCreate; using it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var databaseProviderFactory: DatabaseProviderFactory

    /**
     * Writes into the client's own ContentValues, replacing any application_id the client sent.
     */
    private fun appendClientApplicationId(values: ContentValues, applicationId: String) {
        values.put("application_id", applicationId)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = when {
        // The first path segment picks the delegate, e.g. errorInformation for /errorInformation/.
        // A path with no segments makes pathSegments[0] throw IndexOutOfBoundsException.
        uri.path != null -> databaseProviderFactory.createDatabaseProvider(uri.pathSegments[0]).delete(uri, selection, selectionArgs)
        else -> throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Throws IllegalArgumentException when callingPackage is null.
     */
    private fun getClientApplication(): String = callingPackage ?: throw IllegalArgumentException("Required value was null.")

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Null values are rejected before the path is checked.
        val contentValues = values ?: throw IllegalArgumentException("Required value was null.")
        return when {
            uri.path != null -> {
                // The package name is added before the call is handed on, so the delegate receives
                // values that already carry it.
                appendClientApplicationId(
                    values = contentValues,
                    applicationId = getClientApplication()
                )
                databaseProviderFactory.createDatabaseProvider(uri.pathSegments[0]).insert(uri, contentValues)
            }
            else -> throw IllegalArgumentException("Required value was null.")
        }
    }

    override fun onCreate(): Boolean = true.also {
        // context!! throws if the provider has no context yet. The factory gets the context, the
        // shared database and this package's name.
        DataContainerDataBase.getInstance(context!!).apply {
            databaseProviderFactory = DatabaseProviderFactory(context!!, this, context!!.packageName)
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = when {
        // Only query passes the calling package on; delete and update do not receive it.
        uri.path != null -> databaseProviderFactory.createDatabaseProvider(uri.pathSegments[0]).query(uri, projection, selection, selectionArgs, sortOrder, getClientApplication())
        else -> throw IllegalArgumentException("Required value was null.")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = when {
        uri.path != null -> databaseProviderFactory.createDatabaseProvider(uri.pathSegments[0]).update(uri, values, selection, selectionArgs)
        else -> throw IllegalArgumentException("Required value was null.")
    }
}
