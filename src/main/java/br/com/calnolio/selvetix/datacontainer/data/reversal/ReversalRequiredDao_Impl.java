/*
 * Writes and reads rows of the reversal_requirements table through a shared RoomDatabase. The
 * constructor builds an insertion adapter that binds a ReversalRequiredEntity onto five
 * placeholders of an INSERT OR ABORT statement, and insert runs it inside a transaction. Reads
 * return raw Cursors, either from a caller-built query or filtered by transaction id.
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
public final class ReversalRequiredDao_Impl implements ReversalRequiredDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfReversalRequiredEntity;

  public ReversalRequiredDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReversalRequiredEntity = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (ReversalRequiredEntity) value);
      }

      @Override
      public String createQuery() {
        // Placeholder order is id, transaction id, reason, date-time, reason code, and bind must
        // keep the same indices.
        return "INSERT OR ABORT INTO `reversal_requirements` (`reversal_required_id`,`reversal_required_transaction_id`,`reversal_required_reason`,`reversal_required_date_time`,`reversal_required_reason_code`) VALUES (?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement statement, ReversalRequiredEntity value) {
        // Id, reason and date-time bind SQL NULL when null; transaction id and reason code are
        // always bound as longs.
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
  public long insert(final ReversalRequiredEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction in finally rolls back;
      // on success the new row id is returned.
      long _result = __insertionAdapterOfReversalRequiredEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor getRequiredReversalByQuery(final SupportSQLiteQuery sqlQuery) {
    // The caller's query, with its own SQL and bindings, runs unchanged, so it decides table and
    // filter.
    return __db.query(sqlQuery);
  }

  @Override
  public Cursor getReversalRequiredByTransactionId(final long transactionId) {
    final String _sql = "SELECT * FROM reversal_requirements WHERE reversal_required_transaction_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionId);
    // The caller must close the returned Cursor; an unmatched id gives an empty cursor.
    return __db.query(_statement);
  }
}
