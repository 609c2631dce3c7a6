package br.com.calnolio.selvetix.datacontainer.data.probe;

import app.sqlite.SqlCursor;

import sqlitebinding.SqlBinder;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * DAO for probe_requests. Inserts run in their own transaction. Reads return a raw Cursor that the
 * caller must close.
 */
@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class ProbeRequestDao_Impl implements ProbeRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProbeRequestEntity;

  public ProbeRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProbeRequestEntity = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SqlCursor statement, Object value) {
        bind(statement, (ProbeRequestEntity) value);
      }

      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict makes the insert throw. The transaction is then
        // never marked successful and nothing is kept.
        return "INSERT OR ABORT INTO `probe_requests` (`probe_request_id`,`probe_request_transaction_id`,`probe_request_status`,`probe_request_date_time`) VALUES (?,?,?,?)";
      }

      // Bind positions are 1-based and must follow the column order in createQuery(). The
      // transaction id is bound with no null check.
      public void bind(SqlCursor statement, ProbeRequestEntity value) {
        if (value.getId() == null) {
          ((SqlBinder) statement).bindNull(1);
        } else {
          ((SqlBinder) statement).bindLong(1, value.getId());
        }
        ((SqlBinder) statement).bindLong(2, value.getTransactionId());
        if (value.getStatus() == null) {
          ((SqlBinder) statement).bindNull(3);
        } else {
          ((SqlBinder) statement).bindString(3, value.getStatus());
        }
        if (value.getDateTime() == null) {
          ((SqlBinder) statement).bindNull(4);
        } else {
          ((SqlBinder) statement).bindString(4, value.getDateTime());
        }
      }
    };
  }

  @Override
  public long insert(final ProbeRequestEntity entity) {
    // Throws if a suspending transaction is active, because this blocking transaction would run
    // apart from it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfProbeRequestEntity.insertAndReturnId(entity);
      // This is reached only when the insert did not throw. The finally block then commits, or
      // rolls back on failure.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor getProbeRequestByTransactionId(final long transactionId) {
    // All rows for the id are returned. An unknown id gives an empty cursor.
    final String _sql = "SELECT * FROM probe_requests WHERE probe_request_transaction_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionId);
    return __db.query(_statement);
  }
}
