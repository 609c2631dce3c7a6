/*
 * Stores and reads capture request rows through Room. `insert` writes one row inside its own
 * transaction using a prepared INSERT OR ABORT statement. The three query methods return Cursors
 * over `capture_requests`, or over a join that lists approved, uncaptured transactions. The caller
 * owns each returned Cursor and must close it.
 */
package br.com.calnolio.selvetix.datacontainer.data.capture;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteProgram;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CaptureRequestDao_Impl implements CaptureRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CaptureRequestEntity> __insertionAdapterOfCaptureRequestEntity;

  public CaptureRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaptureRequestEntity = new EntityInsertionAdapter<CaptureRequestEntity>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict, OR ABORT makes the insert throw instead of replacing or
        // skipping the row.
        return "INSERT OR ABORT INTO `capture_requests` (`capture_request_id`,`capture_request_transaction_id`,`capture_request_icc_related_data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CaptureRequestEntity value) {
        // A null id or null ICC data is bound as SQL NULL; the other values are bound as they are.
        if (value.getId() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(1);
        } else {
          ((SupportSQLiteProgram) stmt).bindLong(1, value.getId());
        }
        ((SupportSQLiteProgram) stmt).bindLong(2, value.getTransactionId());
        if (value.getIccRelatedData() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(3);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(3, value.getIccRelatedData());
        }
      }
    };
  }

  @Override
  public long insert(CaptureRequestEntity captureRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite gives the new row.
      long _result = __insertionAdapterOfCaptureRequestEntity.insertAndReturnId(captureRequest);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert threw, `setTransactionSuccessful` was never reached, so ending the
      // transaction here rolls it back.
      __db.endTransaction();
    }
  }

  @Override
  public Cursor getCaptureRequestByTransactionId(final long transactionId) {
    final String _sql = "SELECT * FROM capture_requests WHERE capture_request_transaction_id = ?";
    // Reserves one argument slot; slots are 1-based, so the transaction id binds at index 1.
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _internalQuery.bindLong(_argIndex, transactionId);
    final Cursor _query = __db.query(_internalQuery);
    return _query;
  }

  @Override
  public Cursor getCaptureRequestByQuery(final SupportSQLiteQuery query) {
    final Cursor _query = __db.query(query);
    return _query;
  }

  @Override
  public Cursor getPendingCaptures() {
    // The inner join keeps only transactions that have an authorization. The LEFT JOIN keeps
    // transactions without a capture request, and for those the ICC column reads NULL.
    final String _sql = "SELECT transaction_id, transaction_itk, authorization_atk, authorization_amount_authorized, capture_request_icc_related_data FROM transactions JOIN authorizations ON transaction_id = authorization_transaction_id LEFT JOIN capture_requests ON transaction_id = capture_request_transaction_id WHERE transaction_is_captured = 0 AND transaction_status = 'APPROVED'";
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _query = __db.query(_internalQuery);
    return _query;
  }
}
