package br.com.calnolio.selvetix.datacontainer.data.contentprovider

import android.database.sqlite.SQLiteQueryBuilder
import androidx.sqlite.db.SimpleSQLiteQuery

fun createSimpleSQLiteQuery(
    tableName: String,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?
): SimpleSQLiteQuery =
    SQLiteQueryBuilder().run {
        this.tables = tableName
        buildQuery(projection, selection, null, null, sortOrder, null).let { query ->
            return SimpleSQLiteQuery(query, selectionArgs)
        }
    }
