/*
 * Implements MerchantDao against a Room database, mapping MerchantEntity and its nested
 * AddressEntity onto the 23 columns of the merchants table. The constructor builds four reusable
 * objects once: an insert adapter and an update adapter that each bind every entity field by
 * position, and two shared delete statements. Each write method runs its statement inside a
 * database transaction that commits only if no exception is thrown. Shared delete statements are
 * handed back in a finally block. Read methods return a raw Cursor over SELECT * rather than
 * mapped entities, so reading columns and closing the cursor are left to the caller.
 */
package br.com.calnolio.selvetix.datacontainer.data.merchant;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

/**
 * Each instance is tied to one RoomDatabase for its whole life. All fields are final and set in
 * the constructor, so the adapter and statement objects are built once per DAO instance rather
 * than on every call.
 */
public final class MerchantDao_Impl implements MerchantDao {
  /**
   * Database that every method goes through; it supplies transactions, statement compilation and
   * query execution.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR IGNORE statement; only insert uses it.
   */
  private final EntityInsertionAdapter<MerchantEntity> __insertionAdapterOfMerchantEntity;

  /**
   * Builds and binds the UPDATE OR IGNORE statement keyed on merchant_id; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<MerchantEntity> __updateAdapterOfMerchantEntity;

  /**
   * Shared DELETE filtered on merchant_stone_code. Every acquire must be paired with a release so
   * that the statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByStoneCode;

  /**
   * Shared DELETE of the whole table with no filter, used by deleteAll with the same acquire and
   * release pairing.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only wires the adapters and statements to the database; no SQL runs here. Each createQuery
   * string is the SQL the object later compiles.
   */
  public MerchantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMerchantEntity = new EntityInsertionAdapter<MerchantEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a constraint, such as a merchant_id that already
        // exists, is silently skipped instead of raising an error, so an existing row is never
        // overwritten. The order of columns here must match bind indexes 1 to 23 below.
        return "INSERT OR IGNORE INTO `merchants` (`merchant_id`,`merchant_acquirer_code`,`merchant_stone_code`,`merchant_sak`,`merchant_display_name`,`merchant_mcc`,`merchant_affiliation_key`,`merchant_tax_identification_type`,`merchant_tax_identification_number`,`merchant_currency_code`,`merchant_phone_number`,`merchant_email`,`merchant_short_name`,`merchant_card_brands`,`merchant_legal_name`,`application_id`,`merchant_street`,`merchant_number`,`merchant_complement`,`merchant_neighborhood`,`merchant_zip_code`,`merchant_city`,`merchant_state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one placeholder per column by its 1-based position. Every index from 1 to 23 is
      // bound on every call, so no value from a previously bound entity stays on the reused
      // statement.
      @Override
      public void bind(SupportSQLiteStatement statement, MerchantEntity value) {
        // A null id is bound as SQL NULL; otherwise the boxed Long is unboxed into a long before
        // bindLong.
        if (value.getId() == null) {
          ((SupportSQLiteProgram) statement).bindNull(1);
        } else {
          long _tmp;
          _tmp = value.getId();
          ((SupportSQLiteProgram) statement).bindLong(1, _tmp);
        }
        // Every String field follows the same rule: null becomes bindNull, and any other value is
        // bound as text unchanged.
        if (value.getAcquirerCode() == null) {
          ((SupportSQLiteProgram) statement).bindNull(2);
        } else {
          String _tmp_1;
          _tmp_1 = value.getAcquirerCode();
          ((SupportSQLiteProgram) statement).bindString(2, _tmp_1);
        }
        if (value.getStoneCode() == null) {
          ((SupportSQLiteProgram) statement).bindNull(3);
        } else {
          String _tmp_2;
          _tmp_2 = value.getStoneCode();
          ((SupportSQLiteProgram) statement).bindString(3, _tmp_2);
        }
        if (value.getSak() == null) {
          ((SupportSQLiteProgram) statement).bindNull(4);
        } else {
          String _tmp_3;
          _tmp_3 = value.getSak();
          ((SupportSQLiteProgram) statement).bindString(4, _tmp_3);
        }
        if (value.getDisplayName() == null) {
          ((SupportSQLiteProgram) statement).bindNull(5);
        } else {
          String _tmp_4;
          _tmp_4 = value.getDisplayName();
          ((SupportSQLiteProgram) statement).bindString(5, _tmp_4);
        }
        if (value.getMcc() == null) {
          ((SupportSQLiteProgram) statement).bindNull(6);
        } else {
          String _tmp_5;
          _tmp_5 = value.getMcc();
          ((SupportSQLiteProgram) statement).bindString(6, _tmp_5);
        }
        if (value.getAffiliationKey() == null) {
          ((SupportSQLiteProgram) statement).bindNull(7);
        } else {
          String _tmp_6;
          _tmp_6 = value.getAffiliationKey();
          ((SupportSQLiteProgram) statement).bindString(7, _tmp_6);
        }
        if (value.getTaxIdentificationType() == null) {
          ((SupportSQLiteProgram) statement).bindNull(8);
        } else {
          String _tmp_7;
          _tmp_7 = value.getTaxIdentificationType();
          ((SupportSQLiteProgram) statement).bindString(8, _tmp_7);
        }
        if (value.getTaxIdentificationNumber() == null) {
          ((SupportSQLiteProgram) statement).bindNull(9);
        } else {
          String _tmp_8;
          _tmp_8 = value.getTaxIdentificationNumber();
          ((SupportSQLiteProgram) statement).bindString(9, _tmp_8);
        }
        if (value.getCurrencyCode() == null) {
          ((SupportSQLiteProgram) statement).bindNull(10);
        } else {
          String _tmp_9;
          _tmp_9 = value.getCurrencyCode();
          ((SupportSQLiteProgram) statement).bindString(10, _tmp_9);
        }
        if (value.getPhoneNumber() == null) {
          ((SupportSQLiteProgram) statement).bindNull(11);
        } else {
          String _tmp_10;
          _tmp_10 = value.getPhoneNumber();
          ((SupportSQLiteProgram) statement).bindString(11, _tmp_10);
        }
        if (value.getEmail() == null) {
          ((SupportSQLiteProgram) statement).bindNull(12);
        } else {
          String _tmp_11;
          _tmp_11 = value.getEmail();
          ((SupportSQLiteProgram) statement).bindString(12, _tmp_11);
        }
        if (value.getShortName() == null) {
          ((SupportSQLiteProgram) statement).bindNull(13);
        } else {
          String _tmp_12;
          _tmp_12 = value.getShortName();
          ((SupportSQLiteProgram) statement).bindString(13, _tmp_12);
        }
        if (value.getCardBrands() == null) {
          ((SupportSQLiteProgram) statement).bindNull(14);
        } else {
          String _tmp_13;
          _tmp_13 = value.getCardBrands();
          ((SupportSQLiteProgram) statement).bindString(14, _tmp_13);
        }
        if (value.getLegalName() == null) {
          ((SupportSQLiteProgram) statement).bindNull(15);
        } else {
          String _tmp_14;
          _tmp_14 = value.getLegalName();
          ((SupportSQLiteProgram) statement).bindString(15, _tmp_14);
        }
        if (value.getAppId() == null) {
          ((SupportSQLiteProgram) statement).bindNull(16);
        } else {
          String _tmp_15;
          _tmp_15 = value.getAppId();
          ((SupportSQLiteProgram) statement).bindString(16, _tmp_15);
        }
        // The address is embedded: its seven fields are flattened into columns 17 to 23 of the
        // same merchant row rather than stored in a separate table.
        final AddressEntity _tmpAddress = value.getAddress();
        // A null address still binds NULL to all seven address columns in the else branch.
        // Inserting a merchant without an address therefore stores the same NULLs as an address
        // whose fields are all null.
        if (_tmpAddress != null) {
          if (_tmpAddress.getStreet() == null) {
            ((SupportSQLiteProgram) statement).bindNull(17);
          } else {
            String _tmp_16;
            _tmp_16 = _tmpAddress.getStreet();
            ((SupportSQLiteProgram) statement).bindString(17, _tmp_16);
          }
          if (_tmpAddress.getNumber() == null) {
            ((SupportSQLiteProgram) statement).bindNull(18);
          } else {
            String _tmp_17;
            _tmp_17 = _tmpAddress.getNumber();
            ((SupportSQLiteProgram) statement).bindString(18, _tmp_17);
          }
          if (_tmpAddress.getComplement() == null) {
            ((SupportSQLiteProgram) statement).bindNull(19);
          } else {
            String _tmp_18;
            _tmp_18 = _tmpAddress.getComplement();
            ((SupportSQLiteProgram) statement).bindString(19, _tmp_18);
          }
          if (_tmpAddress.getNeighborhood() == null) {
            ((SupportSQLiteProgram) statement).bindNull(20);
          } else {
            String _tmp_19;
            _tmp_19 = _tmpAddress.getNeighborhood();
            ((SupportSQLiteProgram) statement).bindString(20, _tmp_19);
          }
          if (_tmpAddress.getZipCode() == null) {
            ((SupportSQLiteProgram) statement).bindNull(21);
          } else {
            String _tmp_20;
            _tmp_20 = _tmpAddress.getZipCode();
            ((SupportSQLiteProgram) statement).bindString(21, _tmp_20);
          }
          if (_tmpAddress.getCity() == null) {
            ((SupportSQLiteProgram) statement).bindNull(22);
          } else {
            String _tmp_21;
            _tmp_21 = _tmpAddress.getCity();
            ((SupportSQLiteProgram) statement).bindString(22, _tmp_21);
          }
          if (_tmpAddress.getState() == null) {
            ((SupportSQLiteProgram) statement).bindNull(23);
          } else {
            String _tmp_22;
            _tmp_22 = _tmpAddress.getState();
            ((SupportSQLiteProgram) statement).bindString(23, _tmp_22);
          }
        } else {
          ((SupportSQLiteProgram) statement).bindNull(17);
          ((SupportSQLiteProgram) statement).bindNull(18);
          ((SupportSQLiteProgram) statement).bindNull(19);
          ((SupportSQLiteProgram) statement).bindNull(20);
          ((SupportSQLiteProgram) statement).bindNull(21);
          ((SupportSQLiteProgram) statement).bindNull(22);
          ((SupportSQLiteProgram) statement).bindNull(23);
        }
      }
    };
    // Update adapter: the same 23 SET bindings as the insert, plus a 24th binding for the WHERE
    // key.
    this.__updateAdapterOfMerchantEntity = new EntityDeletionOrUpdateAdapter<MerchantEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the row whose merchant_id equals the entity id is touched. OR IGNORE skips that row
        // instead of failing if the new values break a constraint. Setting merchant_id to the same
        // id it is matched on leaves the key unchanged.
        return "UPDATE OR IGNORE `merchants` SET `merchant_id` = ?,`merchant_acquirer_code` = ?,`merchant_stone_code` = ?,`merchant_sak` = ?,`merchant_display_name` = ?,`merchant_mcc` = ?,`merchant_affiliation_key` = ?,`merchant_tax_identification_type` = ?,`merchant_tax_identification_number` = ?,`merchant_currency_code` = ?,`merchant_phone_number` = ?,`merchant_email` = ?,`merchant_short_name` = ?,`merchant_card_brands` = ?,`merchant_legal_name` = ?,`application_id` = ?,`merchant_street` = ?,`merchant_number` = ?,`merchant_complement` = ?,`merchant_neighborhood` = ?,`merchant_zip_code` = ?,`merchant_city` = ?,`merchant_state` = ? WHERE `merchant_id` = ?";
      }

      // Indexes 1 to 23 mirror the insert binding exactly. If a column is added, both bind methods
      // and both SQL strings must change together.
      @Override
      public void bind(SupportSQLiteStatement statement, MerchantEntity value) {
        if (value.getId() == null) {
          ((SupportSQLiteProgram) statement).bindNull(1);
        } else {
          long _tmp;
          _tmp = value.getId();
          ((SupportSQLiteProgram) statement).bindLong(1, _tmp);
        }
        if (value.getAcquirerCode() == null) {
          ((SupportSQLiteProgram) statement).bindNull(2);
        } else {
          String _tmp_1;
          _tmp_1 = value.getAcquirerCode();
          ((SupportSQLiteProgram) statement).bindString(2, _tmp_1);
        }
        if (value.getStoneCode() == null) {
          ((SupportSQLiteProgram) statement).bindNull(3);
        } else {
          String _tmp_2;
          _tmp_2 = value.getStoneCode();
          ((SupportSQLiteProgram) statement).bindString(3, _tmp_2);
        }
        if (value.getSak() == null) {
          ((SupportSQLiteProgram) statement).bindNull(4);
        } else {
          String _tmp_3;
          _tmp_3 = value.getSak();
          ((SupportSQLiteProgram) statement).bindString(4, _tmp_3);
        }
        if (value.getDisplayName() == null) {
          ((SupportSQLiteProgram) statement).bindNull(5);
        } else {
          String _tmp_4;
          _tmp_4 = value.getDisplayName();
          ((SupportSQLiteProgram) statement).bindString(5, _tmp_4);
        }
        if (value.getMcc() == null) {
          ((SupportSQLiteProgram) statement).bindNull(6);
        } else {
          String _tmp_5;
          _tmp_5 = value.getMcc();
          ((SupportSQLiteProgram) statement).bindString(6, _tmp_5);
        }
        if (value.getAffiliationKey() == null) {
          ((SupportSQLiteProgram) statement).bindNull(7);
        } else {
          String _tmp_6;
          _tmp_6 = value.getAffiliationKey();
          ((SupportSQLiteProgram) statement).bindString(7, _tmp_6);
        }
        if (value.getTaxIdentificationType() == null) {
          ((SupportSQLiteProgram) statement).bindNull(8);
        } else {
          String _tmp_7;
          _tmp_7 = value.getTaxIdentificationType();
          ((SupportSQLiteProgram) statement).bindString(8, _tmp_7);
        }
        if (value.getTaxIdentificationNumber() == null) {
          ((SupportSQLiteProgram) statement).bindNull(9);
        } else {
          String _tmp_8;
          _tmp_8 = value.getTaxIdentificationNumber();
          ((SupportSQLiteProgram) statement).bindString(9, _tmp_8);
        }
        if (value.getCurrencyCode() == null) {
          ((SupportSQLiteProgram) statement).bindNull(10);
        } else {
          String _tmp_9;
          _tmp_9 = value.getCurrencyCode();
          ((SupportSQLiteProgram) statement).bindString(10, _tmp_9);
        }
        if (value.getPhoneNumber() == null) {
          ((SupportSQLiteProgram) statement).bindNull(11);
        } else {
          String _tmp_10;
          _tmp_10 = value.getPhoneNumber();
          ((SupportSQLiteProgram) statement).bindString(11, _tmp_10);
        }
        if (value.getEmail() == null) {
          ((SupportSQLiteProgram) statement).bindNull(12);
        } else {
          String _tmp_11;
          _tmp_11 = value.getEmail();
          ((SupportSQLiteProgram) statement).bindString(12, _tmp_11);
        }
        if (value.getShortName() == null) {
          ((SupportSQLiteProgram) statement).bindNull(13);
        } else {
          String _tmp_12;
          _tmp_12 = value.getShortName();
          ((SupportSQLiteProgram) statement).bindString(13, _tmp_12);
        }
        if (value.getCardBrands() == null) {
          ((SupportSQLiteProgram) statement).bindNull(14);
        } else {
          String _tmp_13;
          _tmp_13 = value.getCardBrands();
          ((SupportSQLiteProgram) statement).bindString(14, _tmp_13);
        }
        if (value.getLegalName() == null) {
          ((SupportSQLiteProgram) statement).bindNull(15);
        } else {
          String _tmp_14;
          _tmp_14 = value.getLegalName();
          ((SupportSQLiteProgram) statement).bindString(15, _tmp_14);
        }
        if (value.getAppId() == null) {
          ((SupportSQLiteProgram) statement).bindNull(16);
        } else {
          String _tmp_15;
          _tmp_15 = value.getAppId();
          ((SupportSQLiteProgram) statement).bindString(16, _tmp_15);
        }
        final AddressEntity _tmpAddress = value.getAddress();
        if (_tmpAddress != null) {
          if (_tmpAddress.getStreet() == null) {
            ((SupportSQLiteProgram) statement).bindNull(17);
          } else {
            String _tmp_16;
            _tmp_16 = _tmpAddress.getStreet();
            ((SupportSQLiteProgram) statement).bindString(17, _tmp_16);
          }
          if (_tmpAddress.getNumber() == null) {
            ((SupportSQLiteProgram) statement).bindNull(18);
          } else {
            String _tmp_17;
            _tmp_17 = _tmpAddress.getNumber();
            ((SupportSQLiteProgram) statement).bindString(18, _tmp_17);
          }
          if (_tmpAddress.getComplement() == null) {
            ((SupportSQLiteProgram) statement).bindNull(19);
          } else {
            String _tmp_18;
            _tmp_18 = _tmpAddress.getComplement();
            ((SupportSQLiteProgram) statement).bindString(19, _tmp_18);
          }
          if (_tmpAddress.getNeighborhood() == null) {
            ((SupportSQLiteProgram) statement).bindNull(20);
          } else {
            String _tmp_19;
            _tmp_19 = _tmpAddress.getNeighborhood();
            ((SupportSQLiteProgram) statement).bindString(20, _tmp_19);
          }
          if (_tmpAddress.getZipCode() == null) {
            ((SupportSQLiteProgram) statement).bindNull(21);
          } else {
            String _tmp_20;
            _tmp_20 = _tmpAddress.getZipCode();
            ((SupportSQLiteProgram) statement).bindString(21, _tmp_20);
          }
          if (_tmpAddress.getCity() == null) {
            ((SupportSQLiteProgram) statement).bindNull(22);
          } else {
            String _tmp_21;
            _tmp_21 = _tmpAddress.getCity();
            ((SupportSQLiteProgram) statement).bindString(22, _tmp_21);
          }
          if (_tmpAddress.getState() == null) {
            ((SupportSQLiteProgram) statement).bindNull(23);
          } else {
            String _tmp_22;
            _tmp_22 = _tmpAddress.getState();
            ((SupportSQLiteProgram) statement).bindString(23, _tmp_22);
          }
        } else {
          ((SupportSQLiteProgram) statement).bindNull(17);
          ((SupportSQLiteProgram) statement).bindNull(18);
          ((SupportSQLiteProgram) statement).bindNull(19);
          ((SupportSQLiteProgram) statement).bindNull(20);
          ((SupportSQLiteProgram) statement).bindNull(21);
          ((SupportSQLiteProgram) statement).bindNull(22);
          ((SupportSQLiteProgram) statement).bindNull(23);
        }
        // Index 24 is the WHERE key. With a null id it binds NULL, and merchant_id = NULL is never
        // true in SQL, so the update matches zero rows and changes nothing. For example, an entity
        // with id 7 binds 7 at both index 1 and index 24 and rewrites row 7 in place.
        if (value.getId() == null) {
          ((SupportSQLiteProgram) statement).bindNull(24);
        } else {
          long _tmp_23;
          _tmp_23 = value.getId();
          ((SupportSQLiteProgram) statement).bindLong(24, _tmp_23);
        }
      }
    };
    // The SQL has a single positional parameter, which deleteByStoneCode binds on each call.
    this.__preparedStmtOfDeleteByStoneCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM merchants WHERE merchant_stone_code = ?";
        return query;
      }
    };
    // There are no parameters, so the acquired statement needs no binding before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM merchants";
        return query;
      }
    };
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skipped the row because of a conflict, so a
   * caller can tell whether anything was written.
   */
  @Override
  public long insert(final MerchantEntity merchantEntity) {
    // Throws if called while a suspending transaction is active, because this method blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMerchantEntity.insertAndReturnId(merchantEntity);
      // Marks the transaction for commit. If insertAndReturnId throws, this line is skipped and
      // endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the transaction opened above is always closed.
      __db.endTransaction();
    }
  }

  /**
   * Delegates to the default method declared on MerchantDao. No transaction or thread assertion is
   * added at this level.
   */
  @Override
  public long insertOrUpdate(final MerchantEntity merchantEntity) {
    return MerchantDao.super.insertOrUpdate(merchantEntity);
  }

  /**
   * The affected-row count from handle is discarded. An update whose id is missing or null
   * therefore finishes without error and without changing anything, and the caller cannot tell
   * that from a real update.
   */
  @Override
  public void update(final MerchantEntity merchantEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMerchantEntity.handle(merchantEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByStoneCode(final String stoneCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStoneCode.acquire();
    int _argIndex = 1;
    // The parameter is bound before the transaction begins. A null code binds NULL, and since
    // merchant_stone_code = NULL never matches, the call deletes zero rows and returns 0.
    if (stoneCode == null) {
      ((SupportSQLiteProgram) _stmt).bindNull(_argIndex);
    } else {
      ((SupportSQLiteProgram) _stmt).bindString(_argIndex, stoneCode);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were affected; for example, it returns 2 if two
      // merchants shared the code.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The release runs after endTransaction and inside finally, so the shared statement is
      // returned even when the delete throws, and the next caller can acquire it.
      __preparedStmtOfDeleteByStoneCode.release(_stmt);
    }
  }

  /**
   * Removes every merchant row and returns how many were removed, for example 0 on an empty table.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count comes straight from SQLite's change count for this single DELETE.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns an open Cursor over every column of every row. The caller owns the cursor and must
   * close it. Columns come in the table's declared order, so reading them by name, for example
   * merchant_stone_code, avoids depending on position.
   */
  @Override
  public Cursor getAllMerchant() {
    final String _sql = "SELECT * FROM merchants";
    // The second argument is the number of bind parameters, which is zero here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  /**
   * Returns a Cursor of the rows whose merchant_stone_code equals the argument. An unknown code
   * gives an empty cursor, and the caller must close the cursor in either case.
   */
  @Override
  public Cursor getMerchant(final String stoneCode) {
    final String _sql = "SELECT * FROM merchants WHERE merchant_stone_code = ?";
    // One bind parameter is declared here, matching the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, which never satisfies equality, so the result is an empty cursor
    // rather than the rows whose code is null.
    if (stoneCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stoneCode);
    }
    return __db.query(_statement);
  }
}
