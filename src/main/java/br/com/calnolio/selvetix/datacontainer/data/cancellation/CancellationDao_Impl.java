/*
 * Implements CancellationDao on a Room database by inserting rows into the cancellations table and
 * reading them back as raw Cursors. One insertion adapter maps four entity getters onto the INSERT
 * placeholders. Lookups go by atk, by transaction id through a join with authorizations, or by a
 * query the caller builds. Writes commit only when setTransactionSuccessful is reached, so any
 * exception rolls them back.
 */
package br.com.calnolio.selvetix.datacontainer.data.cancellation;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationDao;
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao;

public final class CancellationDao_Impl implements CancellationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<CancellationEntity> insertionAdapter;

  public CancellationDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<CancellationEntity>(database) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint violation, for example a repeated cancellation_id, into an
        // exception, which propagates out of insert and causes a rollback.
        return "INSERT OR ABORT INTO `cancellations` (`cancellation_id`,`cancellation_atk`,`cancellation_amount`,`cancellation_date_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CancellationEntity value) {
        // Indexes 1 to 4 must match the column order in createQuery; each null value is stored as
        // NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          long _tmp = value.getId();
          stmt.bindLong(1, _tmp);
        }
        if (value.getAtk() == null) {
          stmt.bindNull(2);
        } else {
          String _tmp_1 = value.getAtk();
          stmt.bindString(2, _tmp_1);
        }
        if (value.getAmount() == null) {
          stmt.bindNull(3);
        } else {
          String _tmp_2 = value.getAmount();
          stmt.bindString(3, _tmp_2);
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(4);
        } else {
          String _tmp_3 = value.getDateTime();
          stmt.bindString(4, _tmp_3);
        }
      }
    };
  }

  @Override
  public long insert(CancellationEntity cancellationDao) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the row id of the new cancellation.
      long _result = insertionAdapter.insertAndReturnId(cancellationDao);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a single transaction.
  @Override
  public long insertWithCardBalance(AuthorizationDao authorizationDao, TransactionDao transactionDao,
      CancellationEntity cancellationEntity, String cardBalance) {
    database.beginTransaction();
    try {
      // Writes that the default method makes through the passed DAOs nest in this transaction, so
      // one failure undoes all of them.
      long _result = CancellationDao.super.insertWithCardBalance(authorizationDao, transactionDao, cancellationEntity, cardBalance);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Cursor getCancellationByQuery(SupportSQLiteQuery query) {
    // Executes the caller's query as given; the returned Cursor must be closed by the caller.
    return database.query(query);
  }

  @Override
  public Cursor getCancellationsByAtk(String atkNumber) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cancellations WHERE cancellation_atk =?", 1);
    // With a null atk the condition compares to NULL and matches no rows.
    if (atkNumber == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, atkNumber);
    }
    return database.query(_statement);
  }

  @Override
  public Cursor getCancellationsByTransactionId(long transactionId) {
    // The join links each cancellation to authorizations with the same atk, then keeps those whose
    // transaction id matches. Rows carry columns of both tables, and a cancellation appears once
    // per matching authorization: two authorizations sharing atk for transaction 7 yield two rows
    // per cancellation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cancellations JOIN authorizations ON authorization_atk = cancellation_atk WHERE authorization_transaction_id =?", 1);
    _statement.bindLong(1, transactionId);
    return database.query(_statement);
  }
}
