/*
 * Room DAO returning sales history as raw Cursors; getSalesHistoryByQuery executes a caller-built
 * SupportSQLiteQuery through @RawQuery.
 */
package br.com.calnolio.selvetix.datacontainer.data.saleshistory

import android.database.Cursor
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface SalesHistoryDao {

    val salesHistory: Cursor

    fun getSalesHistoryById(salesHistoryId: Long): Cursor?

    @RawQuery()
    fun getSalesHistoryByQuery(query: SupportSQLiteQuery): Cursor?
}
