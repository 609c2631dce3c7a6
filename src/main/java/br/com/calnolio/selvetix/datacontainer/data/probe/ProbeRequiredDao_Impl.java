/*
 * Writes and reads rows of the probe_requirements table through a shared RoomDatabase. An
 * insertion adapter built in the constructor binds a ProbeRequiredEntity onto five placeholders of
 * an INSERT OR ABORT statement, and insert runs it inside a transaction. Rows come back as raw
 * Cursors, either from a query the caller builds or filtered by transaction id.
 */
package br.com.calnolio.selvetix.datacontainer.data.probe;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteProgram;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class ProbeRequiredDao_Impl implements ProbeRequiredDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProbeRequiredEntity;

  public ProbeRequiredDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProbeRequiredEntity = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (ProbeRequiredEntity) value);
      }

      @Override
      public String createQuery() {
        // Placeholder order is id, transaction id, reason, date-time, reason code; bind must use
        // the same indices.
        return "INSERT OR ABORT INTO `probe_requirements` (`probe_required_id`,`probe_required_transaction_id`,`probe_required_reason`,`probe_required_date_time`,`probe_required_reason_code`) VALUES (?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement statement, ProbeRequiredEntity value) {
        // Id, reason and date-time may be null and bind SQL NULL; transaction id and reason code
        // are bound as longs with no null check.
        if (value.getId() == null) {
          ((SupportSQLiteProgram) statement).bindNull(1);
        } else {
          ((SupportSQLiteProgram) statement).bindLong(1, value.getId());
        }
        ((SupportSQLiteProgram) statement).bindLong(2, value.getTransactionId());
        if (value.getReason() == null) {
          ((SupportSQLiteProgram) statement).bindNull(3);
        } else {
          ((SupportSQLiteProgram) statement).bindString(3, value.getReason());
        }
        if (value.getDateTime() == null) {
          ((SupportSQLiteProgram) statement).bindNull(4);
        } else {
          ((SupportSQLiteProgram) statement).bindString(4, value.getDateTime());
        }
        ((SupportSQLiteProgram) statement).bindLong(5, value.getReasonCode());
      }
    };
  }

  @Override
  public long insert(final ProbeRequiredEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failed insert skips setTransactionSuccessful, so endTransaction in finally rolls the
      // write back; on success the new row id is returned.
      long _result = __insertionAdapterOfProbeRequiredEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor getRequiredProbeByQuery(final SupportSQLiteQuery sqlQuery) {
    // Whatever SQL and bindings sqlQuery holds run unchanged, so the caller chooses table, filter
    // and order.
    return __db.query(sqlQuery);
  }

  @Override
  public Cursor getProbeRequiredByTransactionId(final long transactionId) {
    final String _sql = "SELECT * FROM probe_requirements WHERE probe_required_transaction_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionId);
    // The caller must close the returned Cursor; no match yields an empty cursor.
    return __db.query(_statement);
  }
}
