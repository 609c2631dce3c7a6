/*
 * Writes sub-merchant rows into the subMerchants table and reads them back through a caller-built
 * query, both on a shared RoomDatabase. The constructor builds one insertion adapter whose binder
 * flattens a SubMerchantEntity and its nested AddressEntity into twelve placeholders of an INSERT
 * OR REPLACE statement. insert runs that adapter inside a transaction and returns the row id,
 * while getSubMerchantByQuery hands the caller's query to the database unchanged and returns a raw
 * Cursor.
 */
package br.com.calnolio.selvetix.datacontainer.data.submerchant;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteProgram;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import br.com.calnolio.selvetix.datacontainer.data.merchant.AddressEntity;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class SubMerchantDao_Impl implements SubMerchantDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSubMerchantEntity;

  public SubMerchantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The Object overload casts and forwards to the typed bind, so any other entity type throws
    // ClassCastException.
    this.__insertionAdapterOfSubMerchantEntity = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (SubMerchantEntity) value);
      }

      @Override
      public String createQuery() {
        // OR REPLACE deletes a row that conflicts on a unique or primary key and inserts the new
        // one, so saving an existing sub-merchant overwrites it instead of failing. Columns 1 to 5
        // are the sub-merchant's own fields and columns 6 to 12 the flattened address, in the
        // order bind uses.
        return "INSERT OR REPLACE INTO `subMerchants` (`sub_merchant_id`,`sub_merchant_parent_stone_code`,`sub_merchant_tax_identification_number`,`sub_merchant_registered_identifier`,`sub_merchant_mcc`,`sub_merchant_street`,`sub_merchant_number`,`sub_merchant_complement`,`sub_merchant_neighborhood`,`sub_merchant_zip_code`,`sub_merchant_city`,`sub_merchant_state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement statement, SubMerchantEntity value) {
        // Each field is nullable: a null value binds SQL NULL and any other value is bound as a
        // long for the id or as a string for the rest.
        if (value.getId() == null) {
          ((SupportSQLiteProgram) statement).bindNull(1);
        } else {
          ((SupportSQLiteProgram) statement).bindLong(1, value.getId());
        }
        if (value.getParentStoneCode() == null) {
          ((SupportSQLiteProgram) statement).bindNull(2);
        } else {
          ((SupportSQLiteProgram) statement).bindString(2, value.getParentStoneCode());
        }
        if (value.getTaxIdentificationNumber() == null) {
          ((SupportSQLiteProgram) statement).bindNull(3);
        } else {
          ((SupportSQLiteProgram) statement).bindString(3, value.getTaxIdentificationNumber());
        }
        if (value.getRegisteredIdentifier() == null) {
          ((SupportSQLiteProgram) statement).bindNull(4);
        } else {
          ((SupportSQLiteProgram) statement).bindString(4, value.getRegisteredIdentifier());
        }
        if (value.getMcc() == null) {
          ((SupportSQLiteProgram) statement).bindNull(5);
        } else {
          ((SupportSQLiteProgram) statement).bindString(5, value.getMcc());
        }
        final AddressEntity _tmpAddress = value.getAddress();
        // A null address binds NULL to all seven address columns 6 to 12, so a row saved without
        // an address stores no address data. Every placeholder must be bound on both paths.
        if (_tmpAddress != null) {
          if (_tmpAddress.getStreet() == null) {
            ((SupportSQLiteProgram) statement).bindNull(6);
          } else {
            ((SupportSQLiteProgram) statement).bindString(6, _tmpAddress.getStreet());
          }
          if (_tmpAddress.getNumber() == null) {
            ((SupportSQLiteProgram) statement).bindNull(7);
          } else {
            ((SupportSQLiteProgram) statement).bindString(7, _tmpAddress.getNumber());
          }
          if (_tmpAddress.getComplement() == null) {
            ((SupportSQLiteProgram) statement).bindNull(8);
          } else {
            ((SupportSQLiteProgram) statement).bindString(8, _tmpAddress.getComplement());
          }
          if (_tmpAddress.getNeighborhood() == null) {
            ((SupportSQLiteProgram) statement).bindNull(9);
          } else {
            ((SupportSQLiteProgram) statement).bindString(9, _tmpAddress.getNeighborhood());
          }
          if (_tmpAddress.getZipCode() == null) {
            ((SupportSQLiteProgram) statement).bindNull(10);
          } else {
            ((SupportSQLiteProgram) statement).bindString(10, _tmpAddress.getZipCode());
          }
          if (_tmpAddress.getCity() == null) {
            ((SupportSQLiteProgram) statement).bindNull(11);
          } else {
            ((SupportSQLiteProgram) statement).bindString(11, _tmpAddress.getCity());
          }
          if (_tmpAddress.getState() == null) {
            ((SupportSQLiteProgram) statement).bindNull(12);
          } else {
            ((SupportSQLiteProgram) statement).bindString(12, _tmpAddress.getState());
          }
        } else {
          ((SupportSQLiteProgram) statement).bindNull(6);
          ((SupportSQLiteProgram) statement).bindNull(7);
          ((SupportSQLiteProgram) statement).bindNull(8);
          ((SupportSQLiteProgram) statement).bindNull(9);
          ((SupportSQLiteProgram) statement).bindNull(10);
          ((SupportSQLiteProgram) statement).bindNull(11);
          ((SupportSQLiteProgram) statement).bindNull(12);
        }
      }
    };
  }

  @Override
  public long insert(final SubMerchantEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failed insert skips setTransactionSuccessful, so endTransaction in finally rolls it
      // back. The returned value is the row id of the inserted row, including when it replaced a
      // conflicting one.
      long _result = __insertionAdapterOfSubMerchantEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor getSubMerchantByQuery(final SupportSQLiteQuery sqlQuery) {
    // The query's SQL and bindings run unchanged, and the caller must close the returned Cursor.
    return __db.query(sqlQuery);
  }
}
