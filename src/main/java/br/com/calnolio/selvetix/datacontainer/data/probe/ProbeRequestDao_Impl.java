/*
 * Writes and reads rows of the probe_requests table through a shared RoomDatabase. The constructor
 * builds one insertion adapter that pairs an INSERT OR ABORT statement with a binder that maps a
 * ProbeRequestEntity onto four placeholders. insert runs that adapter inside a transaction, and
 * getProbeRequestByTransactionId returns a raw Cursor of matching rows.
 */
package br.com.calnolio.selvetix.datacontainer.data.probe;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteProgram;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class ProbeRequestDao_Impl implements ProbeRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProbeRequestEntity;

  public ProbeRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder indices in bind follow the column order in createQuery, so adding or reordering
    // a column there needs the same change in bind.
    this.__insertionAdapterOfProbeRequestEntity = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (ProbeRequestEntity) value);
      }

      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `probe_requests` (`probe_request_id`,`probe_request_transaction_id`,`probe_request_status`,`probe_request_date_time`) VALUES (?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement statement, ProbeRequestEntity value) {
        // Nullable fields become SQL NULL, but the transaction id is bound with no null check, so
        // column 2 always gets a number.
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
  public long insert(final ProbeRequestEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, for example on an ABORT conflict, setTransactionSuccessful is
      // skipped and endTransaction rolls back; otherwise the new row id is returned.
      long _result = __insertionAdapterOfProbeRequestEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor getProbeRequestByTransactionId(final long transactionId) {
    final String _sql = "SELECT * FROM probe_requests WHERE probe_request_transaction_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionId);
    // The caller owns the Cursor and must close it; an unknown transaction id gives an empty
    // cursor.
    return __db.query(_statement);
  }
}
