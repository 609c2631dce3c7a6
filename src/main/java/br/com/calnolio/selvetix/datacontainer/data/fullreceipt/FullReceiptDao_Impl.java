/*
 * Reads the full_receipt table through the RoomDatabase it is given and returns open cursors that
 * the caller must close. It can return all rows, the rows matching one id, or the rows selected by
 * a query the caller builds.
 */
package br.com.calnolio.selvetix.datacontainer.data.fullreceipt;

import androidx.sqlite.db.SupportSQLiteQuery;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FullReceiptDao_Impl implements FullReceiptDao {
  private final RoomDatabase __db;

  public FullReceiptDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Cursor getFullReceipt() {
    final String _sql = "SELECT * FROM full_receipt";
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _query = __db.query(_internalQuery);
    return _query;
  }

  @Override
  public Cursor getFullReceiptById(final long sendId) {
    // sendId is bound to the single placeholder, and when no row has that id the cursor is empty
    // rather than null.
    final String _sql = "SELECT * FROM full_receipt WHERE full_receipt_id = ?";
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _internalQuery.bindLong(_argIndex, sendId);
    final Cursor _query = __db.query(_internalQuery);
    return _query;
  }

  // The caller's query runs as given, and the returned cursor is the caller's to close.
  @Override
  public Cursor getFullReceiptByQuery(final SupportSQLiteQuery query) {
    final Cursor _query = __db.query(query);
    return _query;
  }
}
