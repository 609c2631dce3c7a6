/*
 * Implements AuthorizationDao on a Room database by writing and reading rows of the authorizations
 * table. Inserts go through one insertion adapter, whose bind step copies six entity getters into
 * the INSERT placeholders. Reads hand back raw Cursors, selected by atk, by transaction id or by a
 * query the caller builds. Both write paths open a transaction and commit it only if
 * setTransactionSuccessful is reached, so an exception rolls back everything written since
 * beginTransaction.
 */
package br.com.calnolio.selvetix.datacontainer.data.authorization;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao;

public final class AuthorizationDao_Impl implements AuthorizationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<AuthorizationEntity> insertionAdapter;

  public AuthorizationDao_Impl(RoomDatabase database) {
    this.database = database;
    // The adapter is built once per DAO and reused for every insert; Room prepares the statement
    // from createQuery and calls bind once per entity.
    this.insertionAdapter = new EntityInsertionAdapter<AuthorizationEntity>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a repeated authorization_id, throw out of
        // insertAndReturnId before setTransactionSuccessful, so the row is rolled back.
        return "INSERT OR ABORT INTO `authorizations` (`authorization_id`,`authorization_transaction_id`,`authorization_atk`,`authorization_amount_authorized`,`authorization_code`,`authorization_date_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthorizationEntity value) {
        // Placeholder indexes are 1-based and must follow the column order in createQuery; a null
        // id is bound as NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          long _tmp = value.getId();
          stmt.bindLong(1, _tmp);
        }
        long _tmp_1;
        // The transaction id is a primitive long, so it is always bound and never NULL.
        _tmp_1 = value.getTransactionId();
        stmt.bindLong(2, _tmp_1);
        if (value.getAtk() == null) {
          stmt.bindNull(3);
        } else {
          String _tmp_2 = value.getAtk();
          stmt.bindString(3, _tmp_2);
        }
        if (value.getAmountAuthorized() == null) {
          stmt.bindNull(4);
        } else {
          String _tmp_3 = value.getAmountAuthorized();
          stmt.bindString(4, _tmp_3);
        }
        if (value.getAuthorizationCode() == null) {
          stmt.bindNull(5);
        } else {
          String _tmp_4 = value.getAuthorizationCode();
          stmt.bindString(5, _tmp_4);
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(6);
        } else {
          String _tmp_5 = value.getDateTime();
          stmt.bindString(6, _tmp_5);
        }
      }
    };
  }

  @Override
  public long insert(AuthorizationEntity authorization) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the row id SQLite assigned to the inserted row.
      long _result = insertionAdapter.insertAndReturnId(authorization);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure; without the successful mark the transaction is rolled
      // back.
      database.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a single transaction.
  @Override
  public long insertWithCardBalance(TransactionDao transactionDao, AuthorizationEntity entity,
      String cardBalance) {
    database.beginTransaction();
    try {
      // Transactions opened by DAO calls inside the default method nest in this one, so their
      // writes commit or roll back together with it.
      long _result = AuthorizationDao.super.insertWithCardBalance(transactionDao, entity, cardBalance);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Cursor getAuthorizationByQuery(SupportSQLiteQuery query) {
    // Runs the caller's query unchanged; the caller owns the returned Cursor and must close it.
    return database.query(query);
  }

  @Override
  public Cursor getAuthorizationByAtk(String atkNumber) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM authorizations WHERE authorization_atk = ?", 1);
    // A null atk binds NULL, and because "= NULL" is never true in SQL, the cursor then holds no
    // rows.
    if (atkNumber == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, atkNumber);
    }
    return database.query(_statement);
  }

  @Override
  public Cursor getAuthorizationByTransactionId(long transactionId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM authorizations WHERE authorization_transaction_id = ?", 1);
    _statement.bindLong(1, transactionId);
    return database.query(_statement);
  }
}
