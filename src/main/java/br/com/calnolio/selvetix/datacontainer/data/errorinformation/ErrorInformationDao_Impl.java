/*
 * Records errors tied to a transaction and reads them back through a query the caller builds. The
 * constructor builds one insertion adapter over the given RoomDatabase. insert runs that adapter
 * inside its own transaction and returns the new row id. getErrorsByQuery passes the caller's
 * query straight to the database and returns the open cursor, which the caller must close.
 */
package br.com.calnolio.selvetix.datacontainer.data.errorinformation;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteProgram;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ErrorInformationDao_Impl implements ErrorInformationDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every call to insert.
  private final EntityInsertionAdapter<ErrorInformationEntity> __insertionAdapterOfErrorInformationEntity;

  public ErrorInformationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfErrorInformationEntity = new EntityInsertionAdapter<ErrorInformationEntity>(__db) {
      @Override
      public String createQuery() {
        // There are five placeholders, filled by bind in this column order. Only the transaction
        // id is always written as a non-null value.
        return "INSERT OR ABORT INTO `error_informations` (`error_information_id`,`error_information_code`,`error_information_transaction_id`,`error_information_message`,`error_information_date_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ErrorInformationEntity value) {
        // Each nullable field is bound as NULL when absent and as its value otherwise, so every
        // placeholder is filled at its fixed index on each path.
        if (value.getId() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(1);
        } else {
          ((SupportSQLiteProgram) stmt).bindLong(1, value.getId());
        }
        if (value.getCode() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(2);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(2, value.getCode());
        }
        ((SupportSQLiteProgram) stmt).bindLong(3, value.getTransactionId());
        if (value.getMessage() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(4);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(4, value.getMessage());
        }
        if (value.getDateTime() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(5);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(5, value.getDateTime());
        }
      }
    };
  }

  @Override
  public long insert(ErrorInformationEntity errorInformation) {
    // Room rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any exception here, including an ABORT on a constraint clash, skips
      // setTransactionSuccessful, so endTransaction discards the insert.
      long _result = __insertionAdapterOfErrorInformationEntity.insertAndReturnId(errorInformation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor getErrorsByQuery(final SupportSQLiteQuery query) {
    // No arguments are bound here, so any that the query needs must already be part of the
    // SupportSQLiteQuery it was given.
    final Cursor _query = __db.query(query);
    return _query;
  }
}
