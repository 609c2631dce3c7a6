/*
 * Reads rows of sales_history_view as raw Cursors: all rows, rows from a caller-built query, or
 * the row matching one sales_history_id. It only reads and has no insert path.
 */
package br.com.calnolio.selvetix.datacontainer.data.saleshistory;

import androidx.sqlite.db.SupportSQLiteQuery;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class SalesHistoryDao_Impl implements SalesHistoryDao {
  private final RoomDatabase __db;

  public SalesHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Cursor getSalesHistory() {
    final String _sql = "SELECT * FROM sales_history_view";
    // With no placeholders, zero arguments are bound and every row of the view comes back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  @Override
  public Cursor getSalesHistoryByQuery(final SupportSQLiteQuery sqlQuery) {
    // The caller's SupportSQLiteQuery runs unchanged.
    return __db.query(sqlQuery);
  }

  @Override
  public Cursor getSalesHistoryById(final long salesHistoryId) {
    final String _sql = "SELECT * FROM sales_history_view WHERE sales_history_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, salesHistoryId);
    // The caller must close the Cursor; an unknown id gives an empty cursor.
    return __db.query(_statement);
  }
}
