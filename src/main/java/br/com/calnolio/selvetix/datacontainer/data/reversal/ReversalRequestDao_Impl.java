/*
 * Writes and reads rows of the reversal_requests table through a shared RoomDatabase. The
 * constructor builds one insertion adapter whose binder maps a ReversalRequestEntity onto four
 * placeholders of an INSERT OR ABORT statement. insert runs that adapter inside a transaction; the
 * two read methods return raw Cursors, one from a caller-built query and one filtered by
 * transaction id.
 */
package br.com.calnolio.selvetix.datacontainer.data.reversal;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteProgram;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class ReversalRequestDao_Impl implements ReversalRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfReversalRequestEntity;

  public ReversalRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The Object overload casts and forwards to the typed bind, so passing any other entity type
    // throws ClassCastException.
    this.__insertionAdapterOfReversalRequestEntity = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (ReversalRequestEntity) value);
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception rather than
        // replace an existing row.
        return "INSERT OR ABORT INTO `reversal_requests` (`reversal_request_id`,`reversal_request_transaction_id`,`reversal_request_status`,`reversal_request_date_time`) VALUES (?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement statement, ReversalRequestEntity value) {
        // Id, status and date-time bind SQL NULL when null; transaction id is always bound as a
        // long.
        if (value.getId() == null) {
          ((SupportSQLiteProgram) statement).bindNull(1);
        } else {
          ((SupportSQLiteProgram) statement).bindLong(1, value.getId());
        }
        ((SupportSQLiteProgram) statement).bindLong(2, value.getTransactionId());
        if (value.getStatus() == null) {
          ((SupportSQLiteProgram) statement).bindNull(3);
        } else {
          ((SupportSQLiteProgram) statement).bindString(3, value.getStatus());
        }
        if (value.getDateTime() == null) {
          ((SupportSQLiteProgram) statement).bindNull(4);
        } else {
          ((SupportSQLiteProgram) statement).bindString(4, value.getDateTime());
        }
      }
    };
  }

  @Override
  public long insert(final ReversalRequestEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Should the insert throw, the transaction is never marked successful, so endTransaction
      // rolls it back; the result is the new row id.
      long _result = __insertionAdapterOfReversalRequestEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor getReversalRequestByQuery(final SupportSQLiteQuery sqlQuery) {
    // The caller's SupportSQLiteQuery is executed unchanged.
    return __db.query(sqlQuery);
  }

  @Override
  public Cursor getReversalRequestByTransactionId(final long transactionId) {
    final String _sql = "SELECT * FROM reversal_requests WHERE reversal_request_transaction_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionId);
    // The caller must close the returned Cursor; a transaction id with no rows yields an empty
    // cursor.
    return __db.query(_statement);
  }
}
