/*
 * Builds Room raw queries from content-provider style arguments. SQLiteQueryBuilder writes the
 * SELECT text, and the selection arguments are bound separately through SimpleSQLiteQuery.
 */
package br.com.calnolio.selvetix.datacontainer.data.contentprovider

import android.database.sqlite.SQLiteQueryBuilder
import androidx.sqlite.db.SimpleSQLiteQuery

fun createSimpleSQLiteQuery(
    tableName: String,
    projection: Array<out String?>?,
    selection: String?,
    selectionArgs: Array<out String?>?,
    sortOrder: String?
): SimpleSQLiteQuery =
    SQLiteQueryBuilder().run {
        // This must be set before buildQuery, which reads it for the FROM clause.
        this.tables = tableName
        // groupBy, having and limit are always null here. A null projection selects every column
        // (SELECT *).
        buildQuery(projection, selection, null, null, sortOrder, null).let { query ->
            return SimpleSQLiteQuery(query, selectionArgs)
        }
    }

/**
 * Same query, with the table name as the receiver.
 */
@JvmName("createSimpleSQLiteQueryOn")
fun String.createSimpleSQLiteQuery(
    projection: Array<out String?>?,
    selection: String?,
    selectionArgs: Array<out String?>?,
    sortOrder: String?
): SimpleSQLiteQuery = createSimpleSQLiteQuery(this, projection, selection, selectionArgs, sortOrder)
