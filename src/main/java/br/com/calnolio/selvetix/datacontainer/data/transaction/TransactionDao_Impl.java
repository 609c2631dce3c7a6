/*
 * Stores and reads payment transaction rows in the `transactions` table through a Room database as
 * the implementation of TransactionDao. The constructor builds three statement adapters over one
 * shared database handle: insert, delete by id, and full-row update. insert, delete and
 * updateTransaction each wrap a single adapter call in a database transaction. Each entity is
 * flattened into one row: top-level fields fill parameters 1–19, the nested card fills 20–32 and
 * the card holder's email fills 33. The three query methods return raw Cursors without mapping
 * rows back into entities, so reading columns and closing the cursor fall to the caller.
 */
package br.com.calnolio.selvetix.datacontainer.data.transaction;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteProgram;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Every public method runs synchronously on the calling thread against __db; none hands work to
 * another thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDao_Impl implements TransactionDao {
  // Shared by all three adapters and every method; the transactions begun on it are what make each
  // write commit or roll back as a unit.
  private final RoomDatabase __db;

  // Raw-typed here but built with TransactionEntity in the constructor; the library compiles the
  // SQL from createQuery and reuses the prepared statement across inserts.
  private final EntityInsertionAdapter __insertionAdapterOfTransactionEntity;

  // Deletes by transaction_id alone, so every other field of the entity passed to delete is
  // ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTransactionEntity;

  // Rewrites all 33 columns of the row whose transaction_id equals the entity's id, transaction_id
  // included.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTransactionEntity;

  // Only stores the handle and builds the adapters; no SQL is executed by the constructor itself.
  public TransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransactionEntity = new EntityInsertionAdapter<TransactionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a repeated transaction_id under a unique
        // key, stop this statement and raise an exception instead of replacing or skipping the
        // row. The 33 placeholders follow the column list order, and bind must match it index for
        // index.
        return "INSERT OR ABORT INTO `transactions` (`transaction_id`,`transaction_amount`,`transaction_itk`,`transaction_order_id`,`transaction_is_captured`,`transaction_pinpad_used`,`transaction_instalment_count`,`transaction_instalment_type`,`transaction_arqc`,`transaction_date_time`,`transaction_reference`,`transaction_payment_business_model`,`transaction_signature`,`transaction_stone_code`,`transaction_sub_merchant_registered_identifier`,`transaction_is_emergency_aid`,`application_id`,`transaction_status`,`transaction_qualifier`,`transaction_card_pan`,`transaction_card_aid`,`transaction_card_cvm`,`transaction_cardholder_name`,`transaction_cardholder_name_extended`,`transaction_card_transaction_type`,`transaction_card_voucher_type`,`transaction_card_app_label`,`transaction_card_brand`,`transaction_card_brand_name`,`transaction_card_account_balance`,`transaction_card_entry_mode`,`transaction_card_service_code`,`transaction_cardholder_email`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each parameter index is the 1-based position of its column in the INSERT list; a null Java
      // value becomes SQL NULL rather than an empty string or zero.
      @Override
      public void bind(SupportSQLiteStatement statement, TransactionEntity value) {
        // A null id binds NULL into transaction_id; a non-null id is unboxed into bindLong.
        if (value.getId() == null) {
          ((SupportSQLiteProgram)statement).bindNull(1);
        } else {
          ((SupportSQLiteProgram)statement).bindLong(1, value.getId());
        }
        // Amount is stored as text, not as a number, so the string is kept exactly as the entity
        // holds it.
        if (value.getAmount() == null) {
          ((SupportSQLiteProgram)statement).bindNull(2);
        } else {
          ((SupportSQLiteProgram)statement).bindString(2, value.getAmount());
        }
        if (value.getItk() == null) {
          ((SupportSQLiteProgram)statement).bindNull(3);
        } else {
          ((SupportSQLiteProgram)statement).bindString(3, value.getItk());
        }
        if (value.getOrderId() == null) {
          ((SupportSQLiteProgram)statement).bindNull(4);
        } else {
          ((SupportSQLiteProgram)statement).bindString(4, value.getOrderId());
        }
        final int _tmp;
        // Booleans are stored as INTEGER 1 or 0; a captured transaction writes 1 to
        // transaction_is_captured at index 5.
        _tmp = value.isCaptured() ? 1 : 0;
        ((SupportSQLiteProgram)statement).bindLong(5, _tmp);
        // Pinpad is text at index 6; the instalment count at index 7 that follows is bound
        // directly with no null branch.
        if (value.getPinpadUsed() == null) {
          ((SupportSQLiteProgram)statement).bindNull(6);
        } else {
          ((SupportSQLiteProgram)statement).bindString(6, value.getPinpadUsed());
        }
        ((SupportSQLiteProgram)statement).bindLong(7, value.getInstalmentCount());
        if (value.getInstalmentType() == null) {
          ((SupportSQLiteProgram)statement).bindNull(8);
        } else {
          ((SupportSQLiteProgram)statement).bindString(8, value.getInstalmentType());
        }
        if (value.getArqc() == null) {
          ((SupportSQLiteProgram)statement).bindNull(9);
        } else {
          ((SupportSQLiteProgram)statement).bindString(9, value.getArqc());
        }
        if (value.getDateTime() == null) {
          ((SupportSQLiteProgram)statement).bindNull(10);
        } else {
          ((SupportSQLiteProgram)statement).bindString(10, value.getDateTime());
        }
        if (value.getTransactionReference() == null) {
          ((SupportSQLiteProgram)statement).bindNull(11);
        } else {
          ((SupportSQLiteProgram)statement).bindString(11, value.getTransactionReference());
        }
        if (value.getPaymentBusinessModel() == null) {
          ((SupportSQLiteProgram)statement).bindNull(12);
        } else {
          ((SupportSQLiteProgram)statement).bindString(12, value.getPaymentBusinessModel());
        }
        if (value.getSignature() == null) {
          ((SupportSQLiteProgram)statement).bindNull(13);
        } else {
          ((SupportSQLiteProgram)statement).bindString(13, value.getSignature());
        }
        if (value.getStoneCode() == null) {
          ((SupportSQLiteProgram)statement).bindNull(14);
        } else {
          ((SupportSQLiteProgram)statement).bindString(14, value.getStoneCode());
        }
        if (value.getSubMerchantRegisteredIdentifier() == null) {
          ((SupportSQLiteProgram)statement).bindNull(15);
        } else {
          ((SupportSQLiteProgram)statement).bindString(15, value.getSubMerchantRegisteredIdentifier());
        }
        final int _tmp_1;
        // Same 1/0 encoding as index 5, here for transaction_is_emergency_aid at index 16.
        _tmp_1 = value.isEmergencyAid() ? 1 : 0;
        ((SupportSQLiteProgram)statement).bindLong(16, _tmp_1);
        // getAppIdentification fills application_id, the one column in the list without the
        // transaction_ prefix.
        if (value.getAppIdentification() == null) {
          ((SupportSQLiteProgram)statement).bindNull(17);
        } else {
          ((SupportSQLiteProgram)statement).bindString(17, value.getAppIdentification());
        }
        if (value.getStatus() == null) {
          ((SupportSQLiteProgram)statement).bindNull(18);
        } else {
          ((SupportSQLiteProgram)statement).bindString(18, value.getStatus());
        }
        if (value.getQualifier() == null) {
          ((SupportSQLiteProgram)statement).bindNull(19);
        } else {
          ((SupportSQLiteProgram)statement).bindString(19, value.getQualifier());
        }
        // The card is not stored in its own table; its fields become columns 20–32 of the same
        // row, with the holder's email at 33.
        final CardEntity _tmpCard = value.getCard();
        // Without a card, the else branch binds NULL to every slot from 20 to 33, so each
        // placeholder still receives a value.
        if(_tmpCard != null) {
          if (_tmpCard.getPan() == null) {
            ((SupportSQLiteProgram)statement).bindNull(20);
          } else {
            ((SupportSQLiteProgram)statement).bindString(20, _tmpCard.getPan());
          }
          if (_tmpCard.getAid() == null) {
            ((SupportSQLiteProgram)statement).bindNull(21);
          } else {
            ((SupportSQLiteProgram)statement).bindString(21, _tmpCard.getAid());
          }
          if (_tmpCard.getCvm() == null) {
            ((SupportSQLiteProgram)statement).bindNull(22);
          } else {
            ((SupportSQLiteProgram)statement).bindString(22, _tmpCard.getCvm());
          }
          if (_tmpCard.getCardholderName() == null) {
            ((SupportSQLiteProgram)statement).bindNull(23);
          } else {
            ((SupportSQLiteProgram)statement).bindString(23, _tmpCard.getCardholderName());
          }
          if (_tmpCard.getCardholderNameExtended() == null) {
            ((SupportSQLiteProgram)statement).bindNull(24);
          } else {
            ((SupportSQLiteProgram)statement).bindString(24, _tmpCard.getCardholderNameExtended());
          }
          if (_tmpCard.getTransactionType() == null) {
            ((SupportSQLiteProgram)statement).bindNull(25);
          } else {
            ((SupportSQLiteProgram)statement).bindString(25, _tmpCard.getTransactionType());
          }
          if (_tmpCard.getVoucherType() == null) {
            ((SupportSQLiteProgram)statement).bindNull(26);
          } else {
            ((SupportSQLiteProgram)statement).bindString(26, _tmpCard.getVoucherType());
          }
          // The brand id at index 28, bound right after this, takes a number with no null branch
          // whenever a card exists. Among rows written by this DAO, a NULL brand therefore marks a
          // row saved without a card.
          if (_tmpCard.getAppLabel() == null) {
            ((SupportSQLiteProgram)statement).bindNull(27);
          } else {
            ((SupportSQLiteProgram)statement).bindString(27, _tmpCard.getAppLabel());
          }
          ((SupportSQLiteProgram)statement).bindLong(28, _tmpCard.getBrandId());
          if (_tmpCard.getBrandName() == null) {
            ((SupportSQLiteProgram)statement).bindNull(29);
          } else {
            ((SupportSQLiteProgram)statement).bindString(29, _tmpCard.getBrandName());
          }
          if (_tmpCard.getAccountBalance() == null) {
            ((SupportSQLiteProgram)statement).bindNull(30);
          } else {
            ((SupportSQLiteProgram)statement).bindString(30, _tmpCard.getAccountBalance());
          }
          if (_tmpCard.getEntryMode() == null) {
            ((SupportSQLiteProgram)statement).bindNull(31);
          } else {
            ((SupportSQLiteProgram)statement).bindString(31, _tmpCard.getEntryMode());
          }
          if (_tmpCard.getServiceCode() == null) {
            ((SupportSQLiteProgram)statement).bindNull(32);
          } else {
            ((SupportSQLiteProgram)statement).bindString(32, _tmpCard.getServiceCode());
          }
          final CardHolderEntity _tmpCardHolder = _tmpCard.getCardHolder();
          // The email needs both the card and its holder to be present. For example, a card with a
          // null holder binds 20–32 from the card and NULL at 33.
          if(_tmpCardHolder != null) {
            if (_tmpCardHolder.getEmail() == null) {
              ((SupportSQLiteProgram)statement).bindNull(33);
            } else {
              ((SupportSQLiteProgram)statement).bindString(33, _tmpCardHolder.getEmail());
            }
          } else {
            ((SupportSQLiteProgram)statement).bindNull(33);
          }
        } else {
          ((SupportSQLiteProgram)statement).bindNull(20);
          ((SupportSQLiteProgram)statement).bindNull(21);
          ((SupportSQLiteProgram)statement).bindNull(22);
          ((SupportSQLiteProgram)statement).bindNull(23);
          ((SupportSQLiteProgram)statement).bindNull(24);
          ((SupportSQLiteProgram)statement).bindNull(25);
          ((SupportSQLiteProgram)statement).bindNull(26);
          ((SupportSQLiteProgram)statement).bindNull(27);
          ((SupportSQLiteProgram)statement).bindNull(28);
          ((SupportSQLiteProgram)statement).bindNull(29);
          ((SupportSQLiteProgram)statement).bindNull(30);
          ((SupportSQLiteProgram)statement).bindNull(31);
          ((SupportSQLiteProgram)statement).bindNull(32);
          ((SupportSQLiteProgram)statement).bindNull(33);
        }
      }
    };
    this.__deletionAdapterOfTransactionEntity = new EntityDeletionOrUpdateAdapter<TransactionEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound. A null id makes the test `transaction_id = NULL`, which SQL never
        // treats as true, so such a delete affects 0 rows.
        return "DELETE FROM `transactions` WHERE `transaction_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TransactionEntity value) {
        // Binding mirrors index 1 of the insert adapter, so the delete key is read the same way
        // the insert wrote it.
        if (value.getId() == null) {
          ((SupportSQLiteProgram)statement).bindNull(1);
        } else {
          ((SupportSQLiteProgram)statement).bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTransactionEntity = new EntityDeletionOrUpdateAdapter<TransactionEntity>(__db) {
      @Override
      public String createQuery() {
        // 34 placeholders: the 33 SET values in insert order, plus the WHERE key at 34. OR ABORT
        // raises on a constraint violation, for example if the new values break a unique or NOT
        // NULL rule.
        return "UPDATE OR ABORT `transactions` SET `transaction_id` = ?,`transaction_amount` = ?,`transaction_itk` = ?,`transaction_order_id` = ?,`transaction_is_captured` = ?,`transaction_pinpad_used` = ?,`transaction_instalment_count` = ?,`transaction_instalment_type` = ?,`transaction_arqc` = ?,`transaction_date_time` = ?,`transaction_reference` = ?,`transaction_payment_business_model` = ?,`transaction_signature` = ?,`transaction_stone_code` = ?,`transaction_sub_merchant_registered_identifier` = ?,`transaction_is_emergency_aid` = ?,`application_id` = ?,`transaction_status` = ?,`transaction_qualifier` = ?,`transaction_card_pan` = ?,`transaction_card_aid` = ?,`transaction_card_cvm` = ?,`transaction_cardholder_name` = ?,`transaction_cardholder_name_extended` = ?,`transaction_card_transaction_type` = ?,`transaction_card_voucher_type` = ?,`transaction_card_app_label` = ?,`transaction_card_brand` = ?,`transaction_card_brand_name` = ?,`transaction_card_account_balance` = ?,`transaction_card_entry_mode` = ?,`transaction_card_service_code` = ?,`transaction_cardholder_email` = ? WHERE `transaction_id` = ?";
      }

      // Indexes 1–33 repeat the insert binding exactly, so adding or reordering a column means
      // changing both bind bodies and both SQL strings together.
      @Override
      public void bind(SupportSQLiteStatement statement, TransactionEntity value) {
        if (value.getId() == null) {
          ((SupportSQLiteProgram)statement).bindNull(1);
        } else {
          ((SupportSQLiteProgram)statement).bindLong(1, value.getId());
        }
        if (value.getAmount() == null) {
          ((SupportSQLiteProgram)statement).bindNull(2);
        } else {
          ((SupportSQLiteProgram)statement).bindString(2, value.getAmount());
        }
        if (value.getItk() == null) {
          ((SupportSQLiteProgram)statement).bindNull(3);
        } else {
          ((SupportSQLiteProgram)statement).bindString(3, value.getItk());
        }
        if (value.getOrderId() == null) {
          ((SupportSQLiteProgram)statement).bindNull(4);
        } else {
          ((SupportSQLiteProgram)statement).bindString(4, value.getOrderId());
        }
        final int _tmp;
        _tmp = value.isCaptured() ? 1 : 0;
        ((SupportSQLiteProgram)statement).bindLong(5, _tmp);
        if (value.getPinpadUsed() == null) {
          ((SupportSQLiteProgram)statement).bindNull(6);
        } else {
          ((SupportSQLiteProgram)statement).bindString(6, value.getPinpadUsed());
        }
        ((SupportSQLiteProgram)statement).bindLong(7, value.getInstalmentCount());
        if (value.getInstalmentType() == null) {
          ((SupportSQLiteProgram)statement).bindNull(8);
        } else {
          ((SupportSQLiteProgram)statement).bindString(8, value.getInstalmentType());
        }
        if (value.getArqc() == null) {
          ((SupportSQLiteProgram)statement).bindNull(9);
        } else {
          ((SupportSQLiteProgram)statement).bindString(9, value.getArqc());
        }
        if (value.getDateTime() == null) {
          ((SupportSQLiteProgram)statement).bindNull(10);
        } else {
          ((SupportSQLiteProgram)statement).bindString(10, value.getDateTime());
        }
        if (value.getTransactionReference() == null) {
          ((SupportSQLiteProgram)statement).bindNull(11);
        } else {
          ((SupportSQLiteProgram)statement).bindString(11, value.getTransactionReference());
        }
        if (value.getPaymentBusinessModel() == null) {
          ((SupportSQLiteProgram)statement).bindNull(12);
        } else {
          ((SupportSQLiteProgram)statement).bindString(12, value.getPaymentBusinessModel());
        }
        if (value.getSignature() == null) {
          ((SupportSQLiteProgram)statement).bindNull(13);
        } else {
          ((SupportSQLiteProgram)statement).bindString(13, value.getSignature());
        }
        if (value.getStoneCode() == null) {
          ((SupportSQLiteProgram)statement).bindNull(14);
        } else {
          ((SupportSQLiteProgram)statement).bindString(14, value.getStoneCode());
        }
        if (value.getSubMerchantRegisteredIdentifier() == null) {
          ((SupportSQLiteProgram)statement).bindNull(15);
        } else {
          ((SupportSQLiteProgram)statement).bindString(15, value.getSubMerchantRegisteredIdentifier());
        }
        final int _tmp_1;
        _tmp_1 = value.isEmergencyAid() ? 1 : 0;
        ((SupportSQLiteProgram)statement).bindLong(16, _tmp_1);
        if (value.getAppIdentification() == null) {
          ((SupportSQLiteProgram)statement).bindNull(17);
        } else {
          ((SupportSQLiteProgram)statement).bindString(17, value.getAppIdentification());
        }
        if (value.getStatus() == null) {
          ((SupportSQLiteProgram)statement).bindNull(18);
        } else {
          ((SupportSQLiteProgram)statement).bindString(18, value.getStatus());
        }
        if (value.getQualifier() == null) {
          ((SupportSQLiteProgram)statement).bindNull(19);
        } else {
          ((SupportSQLiteProgram)statement).bindString(19, value.getQualifier());
        }
        final CardEntity _tmpCard = value.getCard();
        // As in the insert adapter, a missing card sets all of 20–33 to NULL. Otherwise each card
        // field binds at its own index, with the holder's email at 33.
        if(_tmpCard != null) {
          if (_tmpCard.getPan() == null) {
            ((SupportSQLiteProgram)statement).bindNull(20);
          } else {
            ((SupportSQLiteProgram)statement).bindString(20, _tmpCard.getPan());
          }
          if (_tmpCard.getAid() == null) {
            ((SupportSQLiteProgram)statement).bindNull(21);
          } else {
            ((SupportSQLiteProgram)statement).bindString(21, _tmpCard.getAid());
          }
          if (_tmpCard.getCvm() == null) {
            ((SupportSQLiteProgram)statement).bindNull(22);
          } else {
            ((SupportSQLiteProgram)statement).bindString(22, _tmpCard.getCvm());
          }
          if (_tmpCard.getCardholderName() == null) {
            ((SupportSQLiteProgram)statement).bindNull(23);
          } else {
            ((SupportSQLiteProgram)statement).bindString(23, _tmpCard.getCardholderName());
          }
          if (_tmpCard.getCardholderNameExtended() == null) {
            ((SupportSQLiteProgram)statement).bindNull(24);
          } else {
            ((SupportSQLiteProgram)statement).bindString(24, _tmpCard.getCardholderNameExtended());
          }
          if (_tmpCard.getTransactionType() == null) {
            ((SupportSQLiteProgram)statement).bindNull(25);
          } else {
            ((SupportSQLiteProgram)statement).bindString(25, _tmpCard.getTransactionType());
          }
          if (_tmpCard.getVoucherType() == null) {
            ((SupportSQLiteProgram)statement).bindNull(26);
          } else {
            ((SupportSQLiteProgram)statement).bindString(26, _tmpCard.getVoucherType());
          }
          if (_tmpCard.getAppLabel() == null) {
            ((SupportSQLiteProgram)statement).bindNull(27);
          } else {
            ((SupportSQLiteProgram)statement).bindString(27, _tmpCard.getAppLabel());
          }
          ((SupportSQLiteProgram)statement).bindLong(28, _tmpCard.getBrandId());
          if (_tmpCard.getBrandName() == null) {
            ((SupportSQLiteProgram)statement).bindNull(29);
          } else {
            ((SupportSQLiteProgram)statement).bindString(29, _tmpCard.getBrandName());
          }
          if (_tmpCard.getAccountBalance() == null) {
            ((SupportSQLiteProgram)statement).bindNull(30);
          } else {
            ((SupportSQLiteProgram)statement).bindString(30, _tmpCard.getAccountBalance());
          }
          if (_tmpCard.getEntryMode() == null) {
            ((SupportSQLiteProgram)statement).bindNull(31);
          } else {
            ((SupportSQLiteProgram)statement).bindString(31, _tmpCard.getEntryMode());
          }
          if (_tmpCard.getServiceCode() == null) {
            ((SupportSQLiteProgram)statement).bindNull(32);
          } else {
            ((SupportSQLiteProgram)statement).bindString(32, _tmpCard.getServiceCode());
          }
          final CardHolderEntity _tmpCardHolder = _tmpCard.getCardHolder();
          if(_tmpCardHolder != null) {
            if (_tmpCardHolder.getEmail() == null) {
              ((SupportSQLiteProgram)statement).bindNull(33);
            } else {
              ((SupportSQLiteProgram)statement).bindString(33, _tmpCardHolder.getEmail());
            }
          } else {
            ((SupportSQLiteProgram)statement).bindNull(33);
          }
        } else {
          ((SupportSQLiteProgram)statement).bindNull(20);
          ((SupportSQLiteProgram)statement).bindNull(21);
          ((SupportSQLiteProgram)statement).bindNull(22);
          ((SupportSQLiteProgram)statement).bindNull(23);
          ((SupportSQLiteProgram)statement).bindNull(24);
          ((SupportSQLiteProgram)statement).bindNull(25);
          ((SupportSQLiteProgram)statement).bindNull(26);
          ((SupportSQLiteProgram)statement).bindNull(27);
          ((SupportSQLiteProgram)statement).bindNull(28);
          ((SupportSQLiteProgram)statement).bindNull(29);
          ((SupportSQLiteProgram)statement).bindNull(30);
          ((SupportSQLiteProgram)statement).bindNull(31);
          ((SupportSQLiteProgram)statement).bindNull(32);
          ((SupportSQLiteProgram)statement).bindNull(33);
        }
        // The WHERE key comes from the same getId as index 1, so the row is matched on its current
        // id and that id is written back unchanged. A null id matches no row, and the update
        // changes nothing.
        if (value.getId() == null) {
          ((SupportSQLiteProgram)statement).bindNull(34);
        } else {
          ((SupportSQLiteProgram)statement).bindLong(34, value.getId());
        }
      }
    };
  }

  // Returns the new row's rowid from insertAndReturnId. On a constraint failure the exception
  // propagates and the transaction is rolled back.
  @Override
  public long insert(final TransactionEntity transaction) {
    // Fails fast if called inside a suspending Room transaction, where blocking DAO methods like
    // this one are not allowed to run.
    __db.assertNotSuspendingTransaction();
    // The transaction covers the single insert, so a failure leaves the table exactly as it was.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTransactionEntity.insertAndReturnId(transaction);
      // Reached only if the insert returned normally; an exception skips it, and endTransaction
      // then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both paths: it commits when the transaction was marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  // Returns the number of rows whose transaction_id equals the entity's id. For example, it is 0
  // for an unknown or null id.
  @Override
  public int delete(final TransactionEntity transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity into the shared delete statement, executes it and yields the
      // affected-row count returned here.
      int _result = __deletionAdapterOfTransactionEntity.handle(transaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insert. The affected-row count from handle is discarded, so the
  // caller gets no signal whether any row matched.
  @Override
  public void updateTransaction(final TransactionEntity visit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All 33 columns are overwritten from the entity, so null fields in the entity set their
      // columns to NULL rather than leaving them unchanged.
      __updateAdapterOfTransactionEntity.handle(visit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a cursor over every row and column. There is no ORDER BY, so row order is whatever
  // SQLite yields, and the caller must close the cursor.
  @Override
  public Cursor getTransactions() {
    final String _sql = "SELECT * FROM transactions";
    // Takes a pooled query object sized for zero bound arguments, matching the placeholder-free
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs outside any transaction begun here. The cursor is returned unread, so column lookups by
    // name happen in the caller.
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  // LIMIT 1 caps the result at one row. An unknown id gives an empty cursor, not null or an
  // exception.
  @Override
  public Cursor getTransactionById(final long id) {
    final String _sql = "SELECT * FROM transactions WHERE transaction_id = ? LIMIT 1";
    // Argument count 1 matches the single ? in the SQL; binding any other position would fall
    // outside this pooled statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is the only argument; for example, id 42 runs WHERE transaction_id = 42.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  // Passes a caller-built query straight to the database, so its SQL text, bound arguments and
  // target table are entirely the caller's and are not limited to `transactions`.
  @Override
  public Cursor getTransactionsByQuery(SupportSQLiteQuery query) {
    // No transaction or pooled statement is used here; the query object's own bindings are applied
    // by the database when it runs.
    final Cursor _cursor = __db.query(query);
    return _cursor;
  }
}
