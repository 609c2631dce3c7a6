/*
 * Stores invoices, rewrites transaction rows, and reads invoices back as cursors, all through one
 * Room database. The constructor builds two adapters over that database. The first flattens an
 * InvoiceEntity, together with its nested customer and instant payment, into a twenty-column
 * insert. The second maps a TransactionEntity, with its nested card and card holder, onto a
 * full-row update keyed by transaction id. insert and updateTransaction each wrap their adapter in
 * beginTransaction, setTransactionSuccessful and endTransaction, in that order, while the read
 * methods bind an id where needed and return the database's cursor directly.
 */
package br.com.calnolio.selvetix.datacontainer.data.invoice;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteProgram;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import br.com.calnolio.selvetix.datacontainer.data.transaction.CardEntity;
import br.com.calnolio.selvetix.datacontainer.data.transaction.CardHolderEntity;
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionEntity;

/**
 * Writes run in their own transaction. Reads return open cursors that the caller must close.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InvoiceDao_Impl implements InvoiceDao {
  // This is the single database that every adapter and query in this class works against, so all
  // of them share its transactions.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every call to insert.
  private final EntityInsertionAdapter<InvoiceEntity> __insertionAdapterOfInvoiceEntity;

  // This field is declared without a type argument, which the class's unchecked suppression
  // covers. It updates TransactionEntity rows.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTransactionEntity;

  // Both adapters are built against this same database, which is why a write made through either
  // of them follows the transaction begun by the calling method.
  public InvoiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the insert SQL, and bind fills its placeholders from one InvoiceEntity
    // per call.
    this.__insertionAdapterOfInvoiceEntity = new EntityInsertionAdapter<InvoiceEntity>(__db) {
      @Override
      public String createQuery() {
        // There are twenty placeholders, and bind fills them in exactly this order. Adding or
        // moving a column means changing both places together.
        return "INSERT OR ABORT INTO `invoices` (`invoice_id`,`invoice_payment_order_id`,`invoice_transaction_id`,`invoice_payment_type`,`invoice_amount`,`invoice_currency`,`invoice_wallet_provider_id`,`invoice_wallet_provider_name`,`invoice_created_at`,`invoice_expires_at`,`customer_accountholder_number`,`customer_accountholder_name`,`customer_wallet_provider_id`,`customer_wallet_provider_name`,`instant_payment_id`,`instant_payment_amount`,`instant_payment_fee`,`instant_payment_created_at`,`instant_payment_approved_at`,`instant_payment_refused_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // This runs once per inserted entity on the statement built from createQuery. On every path,
      // each of the twenty indices gets either a value or NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, InvoiceEntity value) {
        // A null id is bound as NULL rather than skipped, which keeps every later placeholder at
        // its fixed index.
        if (value.getId() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(1);
        } else {
          ((SupportSQLiteProgram) stmt).bindLong(1, value.getId());
        }
        // Every nullable text field below follows the same pattern: null becomes bindNull and any
        // other value becomes bindString at that field's fixed index.
        if (value.getPaymentOrderId() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(2);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(2, value.getPaymentOrderId());
        }
        ((SupportSQLiteProgram) stmt).bindLong(3, value.getTransactionId());
        if (value.getPaymentType() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(4);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(4, value.getPaymentType());
        }
        // The amount is stored as text, not as a number, so it is written exactly as the entity
        // holds it.
        if (value.getAmount() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(5);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(5, value.getAmount());
        }
        ((SupportSQLiteProgram) stmt).bindLong(6, value.getCurrency());
        // The currency bound just above uses bindLong with no null check, so column 6 is never
        // NULL. The wallet provider fields go back to the nullable text pattern.
        if (value.getWalletProviderId() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(7);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(7, value.getWalletProviderId());
        }
        if (value.getWalletProviderName() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(8);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(8, value.getWalletProviderName());
        }
        if (value.getCreatedAt() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(9);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(9, value.getCreatedAt());
        }
        // expiresAt, like createdAt, is stored as the text the entity holds, and no date parsing
        // or formatting happens here.
        if (value.getExpiresAt() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(10);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(10, value.getExpiresAt());
        }
        // The customer is stored flattened in columns 11 to 14. A null customer writes NULL to all
        // four, so a stored row cannot tell a missing customer from one whose fields are all null.
        final CustomerEntity _tmpCustomer = value.getCustomer();
        // The null check here covers only the customer object. Inside it each of the four fields
        // is still checked separately, so a customer with some null fields writes a mix of text
        // and NULL.
        if (_tmpCustomer != null) {
          if (_tmpCustomer.getAccountholderNumber() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(11);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(11, _tmpCustomer.getAccountholderNumber());
          }
          if (_tmpCustomer.getAccountholderName() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(12);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(12, _tmpCustomer.getAccountholderName());
          }
          if (_tmpCustomer.getCustomerWalletProviderId() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(13);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(13, _tmpCustomer.getCustomerWalletProviderId());
          }
          if (_tmpCustomer.getCustomerWalletProviderName() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(14);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(14, _tmpCustomer.getCustomerWalletProviderName());
          }
        } else {
          ((SupportSQLiteProgram) stmt).bindNull(11);
          ((SupportSQLiteProgram) stmt).bindNull(12);
          ((SupportSQLiteProgram) stmt).bindNull(13);
          ((SupportSQLiteProgram) stmt).bindNull(14);
        }
        // Instant-payment fields occupy columns 15 to 20, with the fee bound as an integer and the
        // rest as text. A null instant payment leaves all six NULL.
        final InstantPaymentEntity _tmpInstantPayment = value.getInstantPayment();
        if (_tmpInstantPayment != null) {
          // For example, an instant payment that has an id, amount, fee and createdAt but neither
          // approvedAt nor refusedAt writes values to columns 15 to 18 and NULL to columns 19 and
          // 20.
          if (_tmpInstantPayment.getInstantPaymentId() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(15);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(15, _tmpInstantPayment.getInstantPaymentId());
          }
          if (_tmpInstantPayment.getAmount() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(16);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(16, _tmpInstantPayment.getAmount());
          }
          // A non-null fee goes through bindLong, so it must fit in a long. It is the only
          // instant-payment field that is not written with bindString.
          if (_tmpInstantPayment.getFee() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(17);
          } else {
            ((SupportSQLiteProgram) stmt).bindLong(17, _tmpInstantPayment.getFee());
          }
          if (_tmpInstantPayment.getCreatedAt() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(18);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(18, _tmpInstantPayment.getCreatedAt());
          }
          if (_tmpInstantPayment.getApprovedAt() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(19);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(19, _tmpInstantPayment.getApprovedAt());
          }
          if (_tmpInstantPayment.getRefusedAt() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(20);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(20, _tmpInstantPayment.getRefusedAt());
          }
        } else {
          ((SupportSQLiteProgram) stmt).bindNull(15);
          ((SupportSQLiteProgram) stmt).bindNull(16);
          ((SupportSQLiteProgram) stmt).bindNull(17);
          ((SupportSQLiteProgram) stmt).bindNull(18);
          ((SupportSQLiteProgram) stmt).bindNull(19);
          ((SupportSQLiteProgram) stmt).bindNull(20);
        }
      }
    };
    // handle calls this bind with one TransactionEntity and then runs the UPDATE for it.
    this.__updateAdapterOfTransactionEntity = new EntityDeletionOrUpdateAdapter<TransactionEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the entity, so a field left null on the object overwrites
        // the stored value with NULL. The 34th placeholder is the WHERE key.
        return "UPDATE OR ABORT `transactions` SET `transaction_id` = ?,`transaction_amount` = ?,`transaction_itk` = ?,`transaction_order_id` = ?,`transaction_is_captured` = ?,`transaction_pinpad_used` = ?,`transaction_instalment_count` = ?,`transaction_instalment_type` = ?,`transaction_arqc` = ?,`transaction_date_time` = ?,`transaction_reference` = ?,`transaction_payment_business_model` = ?,`transaction_signature` = ?,`transaction_stone_code` = ?,`transaction_sub_merchant_registered_identifier` = ?,`transaction_is_emergency_aid` = ?,`application_id` = ?,`transaction_status` = ?,`transaction_qualifier` = ?,`transaction_card_pan` = ?,`transaction_card_aid` = ?,`transaction_card_cvm` = ?,`transaction_cardholder_name` = ?,`transaction_cardholder_name_extended` = ?,`transaction_card_transaction_type` = ?,`transaction_card_voucher_type` = ?,`transaction_card_app_label` = ?,`transaction_card_brand` = ?,`transaction_card_brand_name` = ?,`transaction_card_account_balance` = ?,`transaction_card_entry_mode` = ?,`transaction_card_service_code` = ?,`transaction_cardholder_email` = ? WHERE `transaction_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionEntity value) {
        // Parameters 1 to 33 follow the SET list order, and parameter 34 is bound last for the
        // WHERE clause.
        if (value.getId() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(1);
        } else {
          ((SupportSQLiteProgram) stmt).bindLong(1, value.getId());
        }
        // The transaction amount, like the invoice amount, is stored as text.
        if (value.getAmount() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(2);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(2, value.getAmount());
        }
        if (value.getItk() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(3);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(3, value.getItk());
        }
        if (value.getOrderId() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(4);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(4, value.getOrderId());
        }
        // Booleans are stored as 1 or 0. The pending-captures query selects rows with
        // transaction_is_captured = 0.
        final int _tmp = value.isCaptured() ? 1 : 0;
        ((SupportSQLiteProgram) stmt).bindLong(5, _tmp);
        // The captured flag bound above is always 0 or 1 and never NULL, so every row is either
        // matched or excluded by the transaction_is_captured = 0 filter.
        if (value.getPinpadUsed() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(6);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(6, value.getPinpadUsed());
        }
        ((SupportSQLiteProgram) stmt).bindLong(7, value.getInstalmentCount());
        // The instalment count bound just above uses bindLong with no null check, so column 7
        // always holds a number.
        if (value.getInstalmentType() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(8);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(8, value.getInstalmentType());
        }
        if (value.getArqc() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(9);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(9, value.getArqc());
        }
        // The date-time is written as the text the entity holds, with no conversion.
        if (value.getDateTime() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(10);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(10, value.getDateTime());
        }
        if (value.getTransactionReference() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(11);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(11, value.getTransactionReference());
        }
        if (value.getPaymentBusinessModel() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(12);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(12, value.getPaymentBusinessModel());
        }
        if (value.getSignature() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(13);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(13, value.getSignature());
        }
        if (value.getStoneCode() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(14);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(14, value.getStoneCode());
        }
        if (value.getSubMerchantRegisteredIdentifier() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(15);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(15, value.getSubMerchantRegisteredIdentifier());
        }
        // The emergency-aid flag is converted like the captured flag, so a non-emergency
        // transaction stores 0 in column 16 and an emergency one stores 1.
        final int _tmp_1 = value.isEmergencyAid() ? 1 : 0;
        ((SupportSQLiteProgram) stmt).bindLong(16, _tmp_1);
        // The getter and the column name differ here: getAppIdentification is written to the
        // application_id column at index 17.
        if (value.getAppIdentification() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(17);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(17, value.getAppIdentification());
        }
        // The pending-captures query compares this column with 'APPROVED'. A NULL status never
        // satisfies that comparison, so such a row is never listed as pending.
        if (value.getStatus() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(18);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(18, value.getStatus());
        }
        if (value.getQualifier() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(19);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(19, value.getQualifier());
        }
        // With no card, columns 20 to 33 all become NULL, including brand id and email. With a
        // card, brand id is always written as a number.
        final CardEntity _tmpCard = value.getCard();
        // Each card field below is checked separately. For example, a card with only a PAN set
        // writes that PAN to column 20 and NULL to the other nullable columns, while column 28
        // still gets a number.
        if (_tmpCard != null) {
          if (_tmpCard.getPan() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(20);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(20, _tmpCard.getPan());
          }
          if (_tmpCard.getAid() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(21);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(21, _tmpCard.getAid());
          }
          if (_tmpCard.getCvm() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(22);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(22, _tmpCard.getCvm());
          }
          if (_tmpCard.getCardholderName() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(23);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(23, _tmpCard.getCardholderName());
          }
          if (_tmpCard.getCardholderNameExtended() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(24);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(24, _tmpCard.getCardholderNameExtended());
          }
          if (_tmpCard.getTransactionType() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(25);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(25, _tmpCard.getTransactionType());
          }
          if (_tmpCard.getVoucherType() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(26);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(26, _tmpCard.getVoucherType());
          }
          if (_tmpCard.getAppLabel() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(27);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(27, _tmpCard.getAppLabel());
          }
          ((SupportSQLiteProgram) stmt).bindLong(28, _tmpCard.getBrandId());
          // The brand id just above is bound with bindLong and no null check, so a card with brand
          // id 0 stores 0, not NULL.
          if (_tmpCard.getBrandName() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(29);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(29, _tmpCard.getBrandName());
          }
          if (_tmpCard.getAccountBalance() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(30);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(30, _tmpCard.getAccountBalance());
          }
          if (_tmpCard.getEntryMode() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(31);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(31, _tmpCard.getEntryMode());
          }
          if (_tmpCard.getServiceCode() == null) {
            ((SupportSQLiteProgram) stmt).bindNull(32);
          } else {
            ((SupportSQLiteProgram) stmt).bindString(32, _tmpCard.getServiceCode());
          }
          // A card without a card holder keeps its own columns but stores a NULL email in column
          // 33.
          final CardHolderEntity _tmpCardHolder = _tmpCard.getCardHolder();
          // Both the card and its card holder must be present for an email to be stored.
          if (_tmpCardHolder != null) {
            if (_tmpCardHolder.getEmail() == null) {
              ((SupportSQLiteProgram) stmt).bindNull(33);
            } else {
              ((SupportSQLiteProgram) stmt).bindString(33, _tmpCardHolder.getEmail());
            }
          } else {
            ((SupportSQLiteProgram) stmt).bindNull(33);
          }
        } else {
          ((SupportSQLiteProgram) stmt).bindNull(20);
          ((SupportSQLiteProgram) stmt).bindNull(21);
          ((SupportSQLiteProgram) stmt).bindNull(22);
          ((SupportSQLiteProgram) stmt).bindNull(23);
          ((SupportSQLiteProgram) stmt).bindNull(24);
          ((SupportSQLiteProgram) stmt).bindNull(25);
          ((SupportSQLiteProgram) stmt).bindNull(26);
          ((SupportSQLiteProgram) stmt).bindNull(27);
          ((SupportSQLiteProgram) stmt).bindNull(28);
          ((SupportSQLiteProgram) stmt).bindNull(29);
          ((SupportSQLiteProgram) stmt).bindNull(30);
          ((SupportSQLiteProgram) stmt).bindNull(31);
          ((SupportSQLiteProgram) stmt).bindNull(32);
          ((SupportSQLiteProgram) stmt).bindNull(33);
        }
        // The same id feeds both SET and WHERE, so the key never changes. A null id gives WHERE
        // transaction_id = NULL, which matches no row and updates nothing.
        if (value.getId() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(34);
        } else {
          ((SupportSQLiteProgram) stmt).bindLong(34, value.getId());
        }
      }
    };
  }

  @Override
  public long insert(InvoiceEntity invoiceEntity) {
    // This is a blocking call, and Room rejects it when it is made inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction sits in the finally block, so the transaction begun here is closed whether
    // the insert returns or throws.
    __db.beginTransaction();
    try {
      // On any exception, including an ABORT from a constraint clash, the success flag is never
      // set and endTransaction rolls back. On success the new row id is returned.
      long _result = __insertionAdapterOfInvoiceEntity.insertAndReturnId(invoiceEntity);
      // Only this call lets endTransaction commit. Leaving it out would roll back every insert,
      // even one that succeeded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites one transaction row from the entity using the adapter's full-column UPDATE OR ABORT,
  // inside a transaction of its own.
  @Override
  public void updateTransaction(TransactionEntity transactionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is not passed on, so updating an id that has no stored row
      // returns normally with no sign of it.
      __updateAdapterOfTransactionEntity.handle(transactionEntity);
      // This is reached only when handle returns normally. A constraint clash under OR ABORT
      // throws first, which skips this call, and the update is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Matches on invoice_id. The cursor holds either that one row or nothing.
  @Override
  public Cursor getInvoiceById(final long id) {
    // LIMIT 1 caps the result at one row, and the cursor may also be empty.
    final String _sql = "SELECT * FROM invoices WHERE invoice_id = ? LIMIT 1";
    // The second argument to acquire is the number of bind arguments, which is one here for the
    // single placeholder.
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _internalQuery.bindLong(_argIndex, id);
    final Cursor _query = __db.query(_internalQuery);
    return _query;
  }

  // The parameter is named id, but it is matched against invoice_transaction_id, not invoice_id.
  @Override
  public Cursor getInvoiceByTransactionId(final long id) {
    // With no ORDER BY, when several invoices share a transaction id, which one comes back is not
    // fixed.
    final String _sql = "SELECT * FROM invoices WHERE invoice_transaction_id = ? LIMIT 1";
    // As above, one bind argument is reserved for the single placeholder.
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _internalQuery.bindLong(_argIndex, id);
    final Cursor _query = __db.query(_internalQuery);
    return _query;
  }

  @Override
  public Cursor getInvoiceByQuery(final SupportSQLiteQuery query) {
    // The caller's query runs verbatim, and the caller owns and closes the cursor.
    final Cursor _query = __db.query(query);
    return _query;
  }

  @Override
  public Cursor getInvoices() {
    // This returns every invoice row, unfiltered and in no set order.
    final String _sql = "SELECT * FROM invoices";
    // Zero bind arguments are reserved because this SQL has no placeholders.
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _query = __db.query(_internalQuery);
    return _query;
  }
}
