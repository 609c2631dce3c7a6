/*
 * Declares reading and writing a data container by resource path: a raw query string, a structured
 * query with projection, selection, selection arguments and sort order, and an update from a
 * key-value map.
 */
package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.database.Cursor
import android.os.RemoteException

interface DataContainer {
    fun <T : Any> complexQuery(resourcePath: String, query: String, cursorMapper: (Cursor) -> T): List<T>

    @Throws(RemoteException::class)
    fun <T : Any> query(
        resourcePath: String,
        projection: Array<String>? = null,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        sortOrder: String? = null,
        cursorMapper: (Cursor) -> T
    ): List<T>

    @Throws(RemoteException::class)
    fun update(resourcePath: String, values: Map<String, Any>, selection: String? = null, selectionArgs: Array<String>? = null): Int
}
