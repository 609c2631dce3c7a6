/*
 * Builds and maintains a Room-backed SQLite schema of twelve tables and two views, checks that an
 * existing database file matches that schema, wipes all rows on request, and hands out fourteen
 * lazily built DAOs. createOpenHelper wires a RoomOpenHelper delegate into the configured helper
 * factory, and that delegate's callbacks create, drop, validate and open the schema.
 * createInvalidationTracker tells Room which tables exist and which tables each view reads, so
 * observers of a view hear about writes to its source tables. The same table list appears in
 * createAllTables, clearAllTables, dropAllTables, the tracker and onValidateSchema, and all five
 * must change together.
 */
package br.com.calnolio.selvetix.datacontainer;

import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.room.util.ViewInfo;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;


import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationDao;
import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.cancellation.CancellationDao;
import br.com.calnolio.selvetix.datacontainer.data.cancellation.CancellationDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.capture.CaptureRequestDao;
import br.com.calnolio.selvetix.datacontainer.data.capture.CaptureRequestDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.errorinformation.ErrorInformationDao;
import br.com.calnolio.selvetix.datacontainer.data.errorinformation.ErrorInformationDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.fullreceipt.FullReceiptDao;
import br.com.calnolio.selvetix.datacontainer.data.fullreceipt.FullReceiptDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.invoice.InvoiceDao;
import br.com.calnolio.selvetix.datacontainer.data.invoice.InvoiceDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.merchant.MerchantDao;
import br.com.calnolio.selvetix.datacontainer.data.merchant.MerchantDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.probe.ProbeRequestDao;
import br.com.calnolio.selvetix.datacontainer.data.probe.ProbeRequestDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.probe.ProbeRequiredDao;
import br.com.calnolio.selvetix.datacontainer.data.probe.ProbeRequiredDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequestDao;
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequestDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequiredDao;
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequiredDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.saleshistory.SalesHistoryDao;
import br.com.calnolio.selvetix.datacontainer.data.saleshistory.SalesHistoryDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.submerchant.SubMerchantDao;
import br.com.calnolio.selvetix.datacontainer.data.submerchant.SubMerchantDao_Impl;
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao;
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Supplies the concrete Room hooks for DataContainerDataBase: schema creation, dropping and
 * checking through createOpenHelper, change tracking through createInvalidationTracker, bulk row
 * deletion through clearAllTables, and one accessor per DAO. The annotation silences unchecked and
 * deprecation warnings for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataContainerDataBase_Impl extends DataContainerDataBase {
  // Each DAO field is volatile so the unlocked null check in its getter sees a fully built
  // instance that another thread published. Without volatile, the double-checked locking in the
  // getters could hand out a partly constructed object.
  private volatile SubMerchantDao _subMerchantDao;

  // Like _subMerchantDao and each field after it, this stays null until its getter first runs, and
  // it is written only inside that getter's synchronized block. Nothing in this class sets it back
  // to null, so one instance lives as long as this database object.
  private volatile ReversalRequestDao _reversalRequestDao;

  private volatile ReversalRequiredDao _reversalRequiredDao;

  private volatile ProbeRequestDao _probeRequestDao;

  private volatile ProbeRequiredDao _probeRequiredDao;

  private volatile CaptureRequestDao _captureRequestDao;

  private volatile MerchantDao _merchantDao;

  private volatile TransactionDao _transactionDao;

  private volatile AuthorizationDao _authorizationDao;

  private volatile InvoiceDao _invoiceDao;

  private volatile CancellationDao _cancellationDao;

  private volatile FullReceiptDao _fullReceiptDao;

  private volatile SalesHistoryDao _salesHistoryDao;

  private volatile ErrorInformationDao _errorInformationDao;

  // Builds the tracker Room uses to tell observers which tables changed. It takes three inputs: an
  // empty shadow-table map, a view-to-tables map, and the list of real table names. A write to a
  // listed table is reported under that table's name and, through the map, under the name of each
  // view that reads it.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS tables, so this map stays empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Each view maps to the set of tables it reads, and a write to any of those tables is reported
    // as a change to the view. If a view's SQL starts reading another table, that table must be
    // added here. Otherwise writes to it will not reach the view's observers.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(2);
    // sales_history_view reads transactions and authorizations in its first SELECT, cancellations
    // through the LEFT JOIN, and invoices in its second SELECT after UNION, so all four are
    // listed. A new cancellation row therefore reaches observers of the view even though no
    // transactions row changed.
    HashSet<String> _updateKeysHashSet = new HashSet<String>(4);
    _updateKeysHashSet.add("transactions");
    _updateKeysHashSet.add("authorizations");
    _updateKeysHashSet.add("cancellations");
    _updateKeysHashSet.add("invoices");
    _viewTables.put("sales_history_view", _updateKeysHashSet);
    // The local is reassigned rather than cleared because the first set is still held by the map.
    // Calling clear() on it would empty the entry for sales_history_view.
    _updateKeysHashSet = new HashSet<String>(3);
    _updateKeysHashSet.add("transactions");
    _updateKeysHashSet.add("authorizations");
    _updateKeysHashSet.add("merchants");
    // full_receipt joins transactions, authorizations and merchants, so a change to a merchant's
    // city or short name is also reported as a change to this view.
    _viewTables.put("full_receipt", _updateKeysHashSet);
    // These trailing names must list every table created in createAllTables, because a table left
    // out is not tracked at all. Views are not listed here; the map above covers them.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "merchants","transactions","authorizations","invoices","cancellations","reversal_requests","reversal_requirements","subMerchants","error_informations","probe_requests","probe_requirements","capture_requests");
  }

  // Deletes every row from every table in one transaction, then shrinks the database file. The
  // schema, the views and room_master_table stay in place, so the file still matches this schema
  // afterwards.
  @Override
  public void clearAllTables() {
    // This throws when called on the main thread.
    super.assertNotMainThread();
    // The handle is fetched before the try block so the finally block can use it for the
    // checkpoint and VACUUM. If getting the database throws here, no transaction was started and
    // nothing needs undoing.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The inTransaction check in the finally block handles the case where this call runs inside
      // an outer transaction.
      super.beginTransaction();
      // Foreign key checks are put off until commit, so the deletes can run in any order even when
      // a parent goes before its children. SQLite turns this setting off again when the
      // transaction ends, so later statements check keys at once.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, as onOpen sets them, deleting merchants cascades to transactions and
      // subMerchants, from transactions to every table keyed on transaction_id, and on to
      // cancellations through authorizations. The later deletes still run and remove whatever the
      // cascades did not reach.
      _db.execSQL("DELETE FROM `merchants`");
      _db.execSQL("DELETE FROM `transactions`");
      _db.execSQL("DELETE FROM `authorizations`");
      _db.execSQL("DELETE FROM `invoices`");
      _db.execSQL("DELETE FROM `cancellations`");
      _db.execSQL("DELETE FROM `reversal_requests`");
      _db.execSQL("DELETE FROM `reversal_requirements`");
      _db.execSQL("DELETE FROM `subMerchants`");
      _db.execSQL("DELETE FROM `error_informations`");
      _db.execSQL("DELETE FROM `probe_requests`");
      _db.execSQL("DELETE FROM `probe_requirements`");
      // This list must name every table created in createAllTables. Views hold no rows and need no
      // delete.
      _db.execSQL("DELETE FROM `capture_requests`");
      // This is not reached if any DELETE throws, and then endTransaction in the finally block
      // rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      // This commits when setTransactionSuccessful was reached and rolls back otherwise. It runs
      // on both paths, so an exception from a DELETE leaves no transaction from this call open
      // before the exception goes on to the caller.
      super.endTransaction();
      // This runs after the transaction has ended. A full checkpoint copies the write-ahead log
      // into the main database file. The cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open after endTransaction. When it does run, it rebuilds the file so the pages freed
      // by the deletes are given back.
      if (!_db.inTransaction()) {
        // VACUUM rewrites the whole file, so its cost grows with file size. Here it runs after the
        // rows are gone, when the file holds little live data.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the helper that opens the database file. The anonymous delegate below does all the
  // schema work, and the helper factory from the configuration does the actual SQLite opening with
  // that delegate as its callback.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 17 is the schema version handed to Room's delegate. The helper reports it to the SQLite
    // layer, which compares it with the version stored in the file to choose between creating,
    // migrating and plainly opening. The hash string passed after the anonymous class must equal
    // the one inserted into room_master_table in createAllTables, because Room compares the stored
    // hash with this one on open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _session) {
        // Statements run in the order written, and parent tables come before the tables that
        // reference them. SQLite accepts a foreign key to a table that does not exist yet and only
        // checks it when rows are written.
        final SupportSQLiteDatabase _db = _session;
        // merchant_stone_code is the parent column that transactions and subMerchants point at.
        // SQLite requires a foreign key's parent to be a primary key or to have a unique index,
        // which the next statement provides. Without that index, writes to the child tables fail
        // with a foreign key mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `merchants` (`merchant_id` INTEGER PRIMARY KEY AUTOINCREMENT, `merchant_acquirer_code` TEXT NOT NULL, `merchant_stone_code` TEXT NOT NULL, `merchant_sak` TEXT NOT NULL, `merchant_display_name` TEXT NOT NULL, `merchant_mcc` TEXT NOT NULL, `merchant_affiliation_key` TEXT NOT NULL, `merchant_tax_identification_type` TEXT NOT NULL, `merchant_tax_identification_number` TEXT NOT NULL, `merchant_currency_code` TEXT NOT NULL, `merchant_phone_number` TEXT NOT NULL, `merchant_email` TEXT NOT NULL, `merchant_short_name` TEXT NOT NULL, `merchant_card_brands` TEXT NOT NULL, `merchant_legal_name` TEXT NOT NULL, `application_id` TEXT NOT NULL, `merchant_street` TEXT NOT NULL, `merchant_number` TEXT NOT NULL, `merchant_complement` TEXT NOT NULL, `merchant_neighborhood` TEXT NOT NULL, `merchant_zip_code` TEXT NOT NULL, `merchant_city` TEXT NOT NULL, `merchant_state` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_merchants_merchant_stone_code` ON `merchants` (`merchant_stone_code`)");
        // ON DELETE CASCADE means deleting a merchant deletes its transactions, and through them
        // every child row keyed on transaction_id. Cascades run only while foreign keys are on, as
        // set in onOpen. Only the sub-merchant identifier and the qualifier may be null, and the
        // sub-merchant identifier has no foreign key to subMerchants.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`transaction_id` INTEGER PRIMARY KEY AUTOINCREMENT, `transaction_amount` TEXT NOT NULL, `transaction_itk` TEXT NOT NULL, `transaction_order_id` TEXT NOT NULL, `transaction_is_captured` INTEGER NOT NULL, `transaction_pinpad_used` TEXT NOT NULL, `transaction_instalment_count` INTEGER NOT NULL, `transaction_instalment_type` TEXT NOT NULL, `transaction_arqc` TEXT NOT NULL, `transaction_date_time` TEXT NOT NULL, `transaction_reference` TEXT NOT NULL, `transaction_payment_business_model` TEXT NOT NULL, `transaction_signature` TEXT NOT NULL, `transaction_stone_code` TEXT NOT NULL, `transaction_sub_merchant_registered_identifier` TEXT, `transaction_is_emergency_aid` INTEGER NOT NULL DEFAULT 0, `application_id` TEXT NOT NULL, `transaction_status` TEXT NOT NULL, `transaction_qualifier` TEXT, `transaction_card_pan` TEXT NOT NULL, `transaction_card_aid` TEXT NOT NULL, `transaction_card_cvm` TEXT NOT NULL, `transaction_cardholder_name` TEXT NOT NULL, `transaction_cardholder_name_extended` TEXT NOT NULL, `transaction_card_transaction_type` TEXT NOT NULL, `transaction_card_voucher_type` TEXT NOT NULL, `transaction_card_app_label` TEXT NOT NULL, `transaction_card_brand` INTEGER NOT NULL, `transaction_card_brand_name` TEXT NOT NULL, `transaction_card_account_balance` TEXT NOT NULL, `transaction_card_entry_mode` TEXT NOT NULL, `transaction_card_service_code` TEXT NOT NULL, `transaction_cardholder_email` TEXT NOT NULL, FOREIGN KEY(`transaction_stone_code`) REFERENCES `merchants`(`merchant_stone_code`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The same itk may repeat under different stone codes, but only once per stone code. A
        // duplicate pair is rejected.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transactions_transaction_itk_transaction_stone_code` ON `transactions` (`transaction_itk`, `transaction_stone_code`)");
        // Validation lists this non-unique index by name, so it must be created here for as long
        // as onValidateSchema expects it.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_transaction_id` ON `transactions` (`transaction_id`)");
        // When a merchant is deleted, SQLite looks up the child rows by transaction_stone_code to
        // apply the cascade. This index lets it find them without scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_transaction_stone_code` ON `transactions` (`transaction_stone_code`)");
        // transaction_qualifier may be NULL, and an ordinary index stores NULL entries too, so
        // rows without a qualifier are still indexed.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_transaction_qualifier` ON `transactions` (`transaction_qualifier`)");
        // With unique indexes on both the transaction id and the atk, a transaction has at most
        // one authorization, and each atk names exactly one authorization. The atk index is also
        // what makes it a valid foreign key parent for cancellations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `authorizations` (`authorization_id` INTEGER PRIMARY KEY AUTOINCREMENT, `authorization_transaction_id` INTEGER NOT NULL, `authorization_atk` TEXT NOT NULL, `authorization_amount_authorized` TEXT NOT NULL, `authorization_code` TEXT NOT NULL, `authorization_date_time` TEXT NOT NULL, FOREIGN KEY(`authorization_transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_authorizations_authorization_transaction_id` ON `authorizations` (`authorization_transaction_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_authorizations_authorization_atk` ON `authorizations` (`authorization_atk`)");
        // A transaction has at most one invoice, and each payment order id appears once. Only the
        // instant_payment_* columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoices` (`invoice_id` INTEGER PRIMARY KEY AUTOINCREMENT, `invoice_payment_order_id` TEXT NOT NULL, `invoice_transaction_id` INTEGER NOT NULL, `invoice_payment_type` TEXT NOT NULL, `invoice_amount` TEXT NOT NULL, `invoice_currency` INTEGER NOT NULL, `invoice_wallet_provider_id` TEXT NOT NULL, `invoice_wallet_provider_name` TEXT NOT NULL, `invoice_created_at` TEXT NOT NULL, `invoice_expires_at` TEXT NOT NULL, `customer_accountholder_number` TEXT NOT NULL, `customer_accountholder_name` TEXT NOT NULL, `customer_wallet_provider_id` TEXT NOT NULL, `customer_wallet_provider_name` TEXT NOT NULL, `instant_payment_id` TEXT, `instant_payment_amount` TEXT, `instant_payment_fee` INTEGER, `instant_payment_created_at` TEXT, `instant_payment_approved_at` TEXT, `instant_payment_refused_at` TEXT, FOREIGN KEY(`invoice_transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // invoice_id is the primary key and already unique. The index is still created because
        // validation expects it under this exact name and with the unique flag set.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invoices_invoice_id` ON `invoices` (`invoice_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invoices_invoice_transaction_id` ON `invoices` (`invoice_transaction_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invoices_invoice_payment_order_id` ON `invoices` (`invoice_payment_order_id`)");
        // Both date columns are TEXT, so rows sort through these indexes by string order. Time
        // ranges line up with real time only if every stored value uses the same sortable text
        // format.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_invoices_invoice_created_at` ON `invoices` (`invoice_created_at`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_invoices_invoice_expires_at` ON `invoices` (`invoice_expires_at`)");
        // Cancellations point at authorizations by atk, not by id, and the atk index is not
        // unique. An authorization can therefore have any number of cancellations, which
        // sales_history_view sums.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cancellations` (`cancellation_id` INTEGER PRIMARY KEY AUTOINCREMENT, `cancellation_atk` TEXT NOT NULL, `cancellation_amount` TEXT NOT NULL, `cancellation_date_time` TEXT NOT NULL, FOREIGN KEY(`cancellation_atk`) REFERENCES `authorizations`(`authorization_atk`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This non-unique index on the child key lets the cascade from authorizations find an
        // authorization's cancellations without a full scan. The LEFT JOIN in sales_history_view
        // can use it for the same lookup.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cancellations_cancellation_atk` ON `cancellations` (`cancellation_atk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cancellations_cancellation_id` ON `cancellations` (`cancellation_id`)");
        // The transaction index here is not unique, so one transaction may have many reversal
        // requests. reversal_requirements below allows at most one per transaction.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reversal_requests` (`reversal_request_id` INTEGER PRIMARY KEY AUTOINCREMENT, `reversal_request_transaction_id` INTEGER NOT NULL, `reversal_request_status` TEXT NOT NULL, `reversal_request_date_time` TEXT NOT NULL, FOREIGN KEY(`reversal_request_transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_reversal_requests_reversal_request_transaction_id` ON `reversal_requests` (`reversal_request_transaction_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_reversal_requests_reversal_request_id` ON `reversal_requests` (`reversal_request_id`)");
        // Besides the text reason, each requirement carries an INTEGER reason code. Both are NOT
        // NULL, so a row cannot be written without them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reversal_requirements` (`reversal_required_id` INTEGER PRIMARY KEY AUTOINCREMENT, `reversal_required_transaction_id` INTEGER NOT NULL, `reversal_required_reason` TEXT NOT NULL, `reversal_required_date_time` TEXT NOT NULL, `reversal_required_reason_code` INTEGER NOT NULL, FOREIGN KEY(`reversal_required_transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Because this index is unique, a second insert for a transaction that already has a
        // requirement fails with a unique constraint error instead of adding a row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reversal_requirements_reversal_required_transaction_id` ON `reversal_requirements` (`reversal_required_transaction_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_reversal_requirements_reversal_required_id` ON `reversal_requirements` (`reversal_required_id`)");
        // The registered identifier is unique across all merchants, not just under one parent.
        // Deleting the parent merchant deletes its sub-merchants.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subMerchants` (`sub_merchant_id` INTEGER PRIMARY KEY AUTOINCREMENT, `sub_merchant_parent_stone_code` TEXT NOT NULL, `sub_merchant_tax_identification_number` TEXT NOT NULL, `sub_merchant_registered_identifier` TEXT NOT NULL, `sub_merchant_mcc` TEXT NOT NULL, `sub_merchant_street` TEXT NOT NULL, `sub_merchant_number` TEXT NOT NULL, `sub_merchant_complement` TEXT NOT NULL, `sub_merchant_neighborhood` TEXT NOT NULL, `sub_merchant_zip_code` TEXT NOT NULL, `sub_merchant_city` TEXT NOT NULL, `sub_merchant_state` TEXT NOT NULL, FOREIGN KEY(`sub_merchant_parent_stone_code`) REFERENCES `merchants`(`merchant_stone_code`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subMerchants_sub_merchant_registered_identifier` ON `subMerchants` (`sub_merchant_registered_identifier`)");
        // This index serves lookups by parent merchant, including the cascade that runs when a
        // merchant is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_subMerchants_sub_merchant_parent_stone_code` ON `subMerchants` (`sub_merchant_parent_stone_code`)");
        // Error rows are not unique per transaction, so one transaction may collect many of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `error_informations` (`error_information_id` INTEGER PRIMARY KEY AUTOINCREMENT, `error_information_code` TEXT NOT NULL, `error_information_transaction_id` INTEGER NOT NULL, `error_information_message` TEXT NOT NULL, `error_information_date_time` TEXT NOT NULL, FOREIGN KEY(`error_information_transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The id is already the primary key, and this unique index exists because validation
        // expects it by name. The three indexes after it let rows be found by transaction, by code
        // or by time without scanning.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_error_informations_error_information_id` ON `error_informations` (`error_information_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_error_informations_error_information_transaction_id` ON `error_informations` (`error_information_transaction_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_error_informations_error_information_code` ON `error_informations` (`error_information_code`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_error_informations_error_information_date_time` ON `error_informations` (`error_information_date_time`)");
        // This follows the same pattern as the reversal tables: many probe requests per
        // transaction, but at most one probe requirement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `probe_requests` (`probe_request_id` INTEGER PRIMARY KEY AUTOINCREMENT, `probe_request_transaction_id` INTEGER NOT NULL, `probe_request_status` TEXT NOT NULL, `probe_request_date_time` TEXT NOT NULL, FOREIGN KEY(`probe_request_transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index is non-unique, so repeated probe requests for one transaction are allowed and
        // can all be found through it.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_probe_requests_probe_request_transaction_id` ON `probe_requests` (`probe_request_transaction_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_probe_requests_probe_request_id` ON `probe_requests` (`probe_request_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `probe_requirements` (`probe_required_id` INTEGER PRIMARY KEY AUTOINCREMENT, `probe_required_transaction_id` INTEGER NOT NULL, `probe_required_reason` TEXT NOT NULL, `probe_required_date_time` TEXT NOT NULL, `probe_required_reason_code` INTEGER NOT NULL, FOREIGN KEY(`probe_required_transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A second probe requirement for the same transaction is rejected with a unique constraint
        // error.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_probe_requirements_probe_required_transaction_id` ON `probe_requirements` (`probe_required_transaction_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_probe_requirements_probe_required_id` ON `probe_requirements` (`probe_required_id`)");
        // A transaction has at most one capture request, enforced by the unique index that
        // follows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `capture_requests` (`capture_request_id` INTEGER PRIMARY KEY AUTOINCREMENT, `capture_request_transaction_id` INTEGER NOT NULL, `capture_request_icc_related_data` TEXT NOT NULL, FOREIGN KEY(`capture_request_transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_capture_requests_capture_request_transaction_id` ON `capture_requests` (`capture_request_transaction_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_capture_requests_capture_request_id` ON `capture_requests` (`capture_request_id`)");
        // The first SELECT yields one row per approved or cancelled transaction that has an
        // authorization, with its cancellations grouped. For example, an authorized amount of 100
        // with cancellations of 30 and 20 gives a cancelled amount of 50 and a final amount of 50.
        // It gives a status of PARTIAL_CANCELLED if the stored status is APPROVED, the later of
        // the two cancellation times as the cancelled date, and a multiple-cancellations flag of
        // 1. With no cancellations, SUM gives NULL and COALESCE turns it into 0, COUNT gives 0,
        // and the status stays as stored.
        _db.execSQL("CREATE VIEW `sales_history_view` AS SELECT\n                t.transaction_id as sales_history_id,\n                COALESCE(a.authorization_amount_authorized, 0) as sales_history_amount, \n                COALESCE(SUM(c.cancellation_amount), 0) as sales_history_cancelled_amount, \n                COALESCE(a.authorization_amount_authorized, 0) - COALESCE(SUM(c.cancellation_amount), 0) as sales_history_final_amount,\n                t.transaction_card_brand as sales_history_card_brand,\n                t.transaction_card_brand_name as sales_history_card_brand_name,\n                CASE\n                    WHEN (t.transaction_status == \"APPROVED\" AND COALESCE(SUM(c.cancellation_amount), 0) > 0) THEN \"PARTIAL_CANCELLED\"\n                    ELSE t.transaction_status\n                END as sales_history_transaction_status,\n                a.authorization_date_time as sales_history_approval_date,\n                MAX(c.cancellation_date_time) as sales_history_cancelled_date,\n                a.authorization_atk as sales_history_stone_id,\n                t.transaction_card_pan as sales_history_card_pan,\n                t.transaction_qualifier as sales_history_qualifier,\n                CASE \n                \tWHEN t.transaction_card_entry_mode == \"QR_CODE\" THEN \n                \t\t\tCASE\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \"QR Cr\u00e9dito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"QR D\u00e9bito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"QR Voucher\"\n                \t\t\tEND\n                \tELSE\tCASE\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \"Cr\u00e9dito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"D\u00e9bito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"Voucher\"\n                \t\t\tEND \n                END as sales_history_reduced_modality,\n                CASE \n                \tWHEN t.transaction_card_entry_mode == \"QR_CODE\" THEN \n                \t\tCASE \n                \t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \"QR Code Cr\u00e9dito\"\n                \t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"QR Code D\u00e9bito\"\n                \t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"QR Code Voucher\"\n                \t\tEND\n                \tELSE \n                \t\tCASE \n                \t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \n                \t\t\t\tCASE\n                \t\t\t\t\tWHEN ((t.transaction_instalment_type == \"MERCHANT\" AND t.transaction_instalment_count == 0) OR t.transaction_instalment_type == \"NONE\") THEN \"Cr\u00e9dito \u00e0 vista\"\n                \t\t\t\t\tWHEN t.transaction_instalment_type == \"MERCHANT\" THEN \"Sem Juros - \" || t.transaction_instalment_count ||\"x\"\n                \t\t\t\t\tWHEN t.transaction_instalment_type == \"ISSUER\" THEN \"Com Juros - \" || t.transaction_instalment_count ||\"x\"\n                \t\t\t\tEND\n                \t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"D\u00e9bito\"\n                \t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"Voucher\"\n                \t\tEND\n                END as sales_history_extended_modality,\n                CASE \n                \tWHEN COUNT(c.cancellation_atk) > 1 THEN 1\n                \tELSE 0\n                END as sales_history_has_multiple_cancellations,\n                CASE\n                    WHEN t.transaction_card_transaction_type == \"INSTANT_PAYMENT\" THEN 1\n                    ELSE 0\n                END as sales_history_is_instant_payment_transaction,\n                NULL as sales_history_wallet_id\n                FROM transactions AS t\n                JOIN authorizations AS a ON t.transaction_id = a.authorization_transaction_id\n                LEFT JOIN cancellations as c on a.authorization_atk = c.cancellation_atk\n                WHERE transaction_status in (\"APPROVED\", \"CANCELLED\")\n                GROUP BY t.transaction_id\n                UNION\n                SELECT\n                \tt.transaction_id as sales_history_id,\n                \tCOALESCE(i.invoice_amount, 0) as sales_history_amount,\n                \t0 as sales_history_cancelled_amount,\n                \tCOALESCE(i.invoice_amount, 0) as sales_history_final_amount,\n                    i.customer_wallet_provider_id as sales_history_card_brand,\n                \ti.customer_wallet_provider_name as sales_history_card_brand_name,\n                \tt.transaction_status as sales_history_transaction_status,\n                \ti.instant_payment_approved_at as sales_history_approval_date,\n                \tNULL as sales_history_cancelled_date,\n                \ti.invoice_payment_order_id as sales_history_stone_id,\n                    t.transaction_card_pan as sales_history_card_pan,\n                    t.transaction_qualifier as sales_history_qualifier,\n                \tCASE\n                \t\tWHEN i.invoice_payment_type == \"PIX\" THEN \"PIX\"\n                \t\tELSE \n                \t\t\tCASE\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \"QR Cr\u00e9dito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"QR D\u00e9bito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"QR Voucher\"\n                \t\t\tEND\n                \tEND as sales_history_reduced_modality,\n                \tCASE\n                \t\tWHEN i.invoice_payment_type == \"PIX\" THEN \"PIX\"\n                \t\tELSE \n                \t\t\tCASE\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \"QR Code Cr\u00e9dito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"QR Code D\u00e9bito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"QR Code Voucher\"\n                \t\t\tEND\n                \tEND as sales_history_extended_modality,\n                \t0 as sales_history_has_multiple_cancellations,\n                CASE\n                    WHEN t.transaction_card_transaction_type == \"INSTANT_PAYMENT\" THEN 1\n                    ELSE 0\n                END as sales_history_is_instant_payment_transaction,\n                i.customer_wallet_provider_id as sales_history_wallet_id\n                FROM transactions AS t\n                JOIN invoices AS i ON t.transaction_id = i.invoice_transaction_id\n                WHERE t.transaction_card_transaction_type == \"INSTANT_PAYMENT\"\n                AND transaction_status in (\"APPROVED\", \"CANCELLED\")\n                GROUP BY t.transaction_id");
        // The joins are inner joins, so a transaction appears only when it has an authorization
        // and its stone code matches a merchant, whatever its status. The unique indexes on
        // authorization_transaction_id and merchant_stone_code already give one joined row per
        // transaction.
        _db.execSQL("CREATE VIEW `full_receipt` AS SELECT\n                t.transaction_id as full_receipt_id,\n                t.transaction_status as full_receipt_transaction_status,\n                a.authorization_code as full_receipt_aut,\n                a.authorization_atk as full_receipt_stone_id,\n                t.transaction_arqc as full_receipt_arqc,\n                t.transaction_card_aid as full_receipt_aid,\n                t.transaction_cardholder_name as full_receipt_card_name,\n                m.merchant_tax_identification_type as full_receipt_company_tax_type,\n                m.merchant_tax_identification_number as full_receipt_company_tax_number,\n                m.merchant_short_name as full_receipt_company_name,\n                m.merchant_city as full_receipt_company_address_city,\n                m.merchant_state as full_receipt_company_address_state\n        FROM transactions AS t\n        JOIN authorizations AS a ON t.transaction_id = a.authorization_transaction_id\n        JOIN merchants AS m ON t.transaction_stone_code = m.merchant_stone_code\n        GROUP BY t.transaction_id");
        // room_master_table holds the identity hash that Room checks on every open. It is created
        // last, after the schema it describes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id. Running creation again
        // overwrites that row rather than adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'baafe27ac1b4c7a5af8c618e08fe2c1e')");
      }

      // Drops every table and view this schema creates without recreating them, then applies the
      // same callback rule as the other hooks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _session) {
        final SupportSQLiteDatabase _db = _session;
        // Tables are dropped first and views last. A table removed or added here must also change
        // in createAllTables, clearAllTables, the tracker list and validation.
        _db.execSQL("DROP TABLE IF EXISTS `merchants`");
        // If foreign keys are on for this session, SQLite empties merchants before dropping it,
        // and the cascades remove child rows first. If they are off, each child table simply goes
        // with its own DROP. Either way every table is gone by the end.
        _db.execSQL("DROP TABLE IF EXISTS `transactions`");
        _db.execSQL("DROP TABLE IF EXISTS `authorizations`");
        _db.execSQL("DROP TABLE IF EXISTS `invoices`");
        _db.execSQL("DROP TABLE IF EXISTS `cancellations`");
        _db.execSQL("DROP TABLE IF EXISTS `reversal_requests`");
        _db.execSQL("DROP TABLE IF EXISTS `reversal_requirements`");
        _db.execSQL("DROP TABLE IF EXISTS `subMerchants`");
        _db.execSQL("DROP TABLE IF EXISTS `error_informations`");
        _db.execSQL("DROP TABLE IF EXISTS `probe_requests`");
        _db.execSQL("DROP TABLE IF EXISTS `probe_requirements`");
        _db.execSQL("DROP TABLE IF EXISTS `capture_requests`");
        // SQLite does not block dropping a table because a view reads it, so dropping the views
        // after their source tables is accepted.
        _db.execSQL("DROP VIEW IF EXISTS `sales_history_view`");
        _db.execSQL("DROP VIEW IF EXISTS `full_receipt`");
        // registered callbacks are not supported
        if (mCallbacks != null && mCallbacks.size() > 0) {
          // With any callback registered, this always throws. getClass() raises
          // NullPointerException if the first entry is null, and otherwise ClassCastException
          // follows. Creation and opening apply the same rule.
          mCallbacks.get(0).getClass();
          throw new ClassCastException();
        }
      }

      // Runs once after createAllTables for a newly created file. It does nothing except enforce
      // the callback rule.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // registered callbacks are not supported
        if (mCallbacks != null && mCallbacks.size() > 0) {
          // This applies the same rule as dropAllTables.
          mCallbacks.get(0).getClass();
          throw new ClassCastException();
        }
      }

      // Runs each time a session is opened. The steps go in a fixed order: record the session,
      // turn on foreign key enforcement, start the invalidation tracker, then check callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _session) {
        // This is set before anything below that can throw, so the session is recorded even when
        // the callback check fails.
        mDatabase = _session;
        final SupportSQLiteDatabase _db = _session;
        // Foreign key enforcement is a per-connection SQLite setting and is off by default, so it
        // is turned on at every open. Without it, no cascade or foreign key check in this schema
        // would take effect.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker built by createInvalidationTracker is handed this session so it can begin
        // recording changes to the listed tables.
        internalInitInvalidationTracker(_db);
        // registered callbacks are not supported
        if (mCallbacks != null && mCallbacks.size() > 0) {
          mCallbacks.get(0).getClass();
          throw new ClassCastException();
        }
      }

      // Runs before any migration step. The trigger names are read into a list first and dropped
      // only afterwards.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _session) {
        // drop leftover FTS content sync triggers before migrating
        final ArrayList<String> _triggers = new ArrayList<String>();
        final SupportSQLiteDatabase _db = _session;
        // The names are collected first and the cursor is closed before any DROP, so sqlite_master
        // is not changed while it is being read.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            // Column 0 is name, the only column the query selects.
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped, and every other trigger is left in place.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            // IF EXISTS keeps this from failing if the trigger is already gone by the time it is
            // dropped.
            _db.execSQL("DROP TRIGGER IF EXISTS ".concat(_trigger));
          }
        }
      }

      // The empty body means nothing extra runs here once migration has finished.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the schema found in the file with the one this class expects, table by table and
      // then view by view, in a fixed order. It stops at the first mismatch and returns false with
      // a message naming the table, its entity class, and both the expected and found forms. It
      // returns true only when all fourteen checks pass.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 23 matches the number of merchants columns put below. It only
        // sizes the map and has no effect on the comparison.
        final HashMap<String, Column> _columnsMerchants = new HashMap<String, Column>(23);
        // The Column arguments mirror the CREATE TABLE text. The third is true exactly for NOT
        // NULL columns, and the fourth is 1 only for the primary key. The fifth is the default
        // value text. The primary key is declared without NOT NULL, which is why it is false here.
        _columnsMerchants.put("merchant_id", new Column("merchant_id", "INTEGER", false, 1, null, 1));
        _columnsMerchants.put("merchant_acquirer_code", new Column("merchant_acquirer_code", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_stone_code", new Column("merchant_stone_code", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_sak", new Column("merchant_sak", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_display_name", new Column("merchant_display_name", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_mcc", new Column("merchant_mcc", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_affiliation_key", new Column("merchant_affiliation_key", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_tax_identification_type", new Column("merchant_tax_identification_type", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_tax_identification_number", new Column("merchant_tax_identification_number", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_currency_code", new Column("merchant_currency_code", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_phone_number", new Column("merchant_phone_number", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_email", new Column("merchant_email", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_short_name", new Column("merchant_short_name", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_card_brands", new Column("merchant_card_brands", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_legal_name", new Column("merchant_legal_name", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("application_id", new Column("application_id", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_street", new Column("merchant_street", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_number", new Column("merchant_number", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_complement", new Column("merchant_complement", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_neighborhood", new Column("merchant_neighborhood", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_zip_code", new Column("merchant_zip_code", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_city", new Column("merchant_city", "TEXT", true, 0, null, 1));
        _columnsMerchants.put("merchant_state", new Column("merchant_state", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysMerchants = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesMerchants = new HashSet<Index>(1);
        // The flag is true for unique indexes and must match CREATE UNIQUE INDEX above. The index
        // name must also match exactly.
        _indicesMerchants.add(new Index("index_merchants_merchant_stone_code", true, Arrays.asList("merchant_stone_code")));
        // A TableInfo bundles the name, the column map, the foreign keys and the indexes, and
        // equals compares each of these parts with what was read from the file.
        final TableInfo _infoMerchants = new TableInfo("merchants", _columnsMerchants, _foreignKeysMerchants, _indicesMerchants);
        // This reads the live table description from the database file, so the check reflects what
        // is actually on disk and not what createAllTables would write now.
        final TableInfo _existingMerchants = TableInfo.read(_db, "merchants");
        if (!_infoMerchants.equals(_existingMerchants)) {
          // The message gives the table name and, in parentheses, the entity class the table
          // belongs to, then the expected and found descriptions, so a mismatch can be read off
          // directly.
          return new RoomOpenHelper.ValidationResult(false, "merchants(br.com.calnolio.selvetix.datacontainer.data.merchant.MerchantEntity).\n"
                  + " Expected:\n" + _infoMerchants + "\n"
                  + " Found:\n" + _existingMerchants);
        }
        // The capacity of 33 matches the 33 transactions columns. Only two columns below have
        // false as the third argument, transaction_sub_merchant_registered_identifier and
        // transaction_qualifier, matching the two columns declared without NOT NULL.
        final HashMap<String, Column> _columnsTransactions = new HashMap<String, Column>(33);
        _columnsTransactions.put("transaction_id", new Column("transaction_id", "INTEGER", false, 1, null, 1));
        _columnsTransactions.put("transaction_amount", new Column("transaction_amount", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_itk", new Column("transaction_itk", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_order_id", new Column("transaction_order_id", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_is_captured", new Column("transaction_is_captured", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("transaction_pinpad_used", new Column("transaction_pinpad_used", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_instalment_count", new Column("transaction_instalment_count", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("transaction_instalment_type", new Column("transaction_instalment_type", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_arqc", new Column("transaction_arqc", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_date_time", new Column("transaction_date_time", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_reference", new Column("transaction_reference", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_payment_business_model", new Column("transaction_payment_business_model", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_signature", new Column("transaction_signature", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_stone_code", new Column("transaction_stone_code", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_sub_merchant_registered_identifier", new Column("transaction_sub_merchant_registered_identifier", "TEXT", false, 0, null, 1));
        // The default "0" stands for DEFAULT 0 in the CREATE TABLE text and is compared as part of
        // this column. Changing the default on one side only makes validation fail.
        _columnsTransactions.put("transaction_is_emergency_aid", new Column("transaction_is_emergency_aid", "INTEGER", true, 0, "0", 1));
        _columnsTransactions.put("application_id", new Column("application_id", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_status", new Column("transaction_status", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_qualifier", new Column("transaction_qualifier", "TEXT", false, 0, null, 1));
        _columnsTransactions.put("transaction_card_pan", new Column("transaction_card_pan", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_card_aid", new Column("transaction_card_aid", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_card_cvm", new Column("transaction_card_cvm", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_cardholder_name", new Column("transaction_cardholder_name", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_cardholder_name_extended", new Column("transaction_cardholder_name_extended", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_card_transaction_type", new Column("transaction_card_transaction_type", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_card_voucher_type", new Column("transaction_card_voucher_type", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_card_app_label", new Column("transaction_card_app_label", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_card_brand", new Column("transaction_card_brand", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("transaction_card_brand_name", new Column("transaction_card_brand_name", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_card_account_balance", new Column("transaction_card_account_balance", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_card_entry_mode", new Column("transaction_card_entry_mode", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_card_service_code", new Column("transaction_card_service_code", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("transaction_cardholder_email", new Column("transaction_cardholder_email", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysTransactions = new HashSet<ForeignKey>(1);
        // The arguments are the parent table, the on-delete action, the on-update action, the
        // child columns and the parent columns. They must mirror ON DELETE CASCADE and ON UPDATE
        // NO ACTION in the DDL.
        _foreignKeysTransactions.add(new ForeignKey("merchants", "CASCADE", "NO ACTION", Arrays.asList("transaction_stone_code"), Arrays.asList("merchant_stone_code")));
        // Four indexes are expected, one of them unique on the pair transaction_itk and
        // transaction_stone_code. The column order in that list must match the CREATE UNIQUE INDEX
        // statement.
        final HashSet<Index> _indicesTransactions = new HashSet<Index>(4);
        _indicesTransactions.add(new Index("index_transactions_transaction_itk_transaction_stone_code", true, Arrays.asList("transaction_itk","transaction_stone_code")));
        _indicesTransactions.add(new Index("index_transactions_transaction_id", false, Arrays.asList("transaction_id")));
        _indicesTransactions.add(new Index("index_transactions_transaction_stone_code", false, Arrays.asList("transaction_stone_code")));
        _indicesTransactions.add(new Index("index_transactions_transaction_qualifier", false, Arrays.asList("transaction_qualifier")));
        final TableInfo _infoTransactions = new TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
        final TableInfo _existingTransactions = TableInfo.read(_db, "transactions");
        if (!_infoTransactions.equals(_existingTransactions)) {
          return new RoomOpenHelper.ValidationResult(false, "transactions(br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionEntity).\n"
                  + " Expected:\n" + _infoTransactions + "\n"
                  + " Found:\n" + _existingTransactions);
        }
        // authorizations has six columns, all NOT NULL except the primary key, which is declared
        // without NOT NULL.
        final HashMap<String, Column> _columnsAuthorizations = new HashMap<String, Column>(6);
        _columnsAuthorizations.put("authorization_id", new Column("authorization_id", "INTEGER", false, 1, null, 1));
        _columnsAuthorizations.put("authorization_transaction_id", new Column("authorization_transaction_id", "INTEGER", true, 0, null, 1));
        _columnsAuthorizations.put("authorization_atk", new Column("authorization_atk", "TEXT", true, 0, null, 1));
        _columnsAuthorizations.put("authorization_amount_authorized", new Column("authorization_amount_authorized", "TEXT", true, 0, null, 1));
        _columnsAuthorizations.put("authorization_code", new Column("authorization_code", "TEXT", true, 0, null, 1));
        _columnsAuthorizations.put("authorization_date_time", new Column("authorization_date_time", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysAuthorizations = new HashSet<ForeignKey>(1);
        _foreignKeysAuthorizations.add(new ForeignKey("transactions", "CASCADE", "NO ACTION", Arrays.asList("authorization_transaction_id"), Arrays.asList("transaction_id")));
        final HashSet<Index> _indicesAuthorizations = new HashSet<Index>(2);
        // Both authorization indexes are unique here, matching createAllTables. Setting either
        // flag to false would make validation fail against a file built by createAllTables.
        _indicesAuthorizations.add(new Index("index_authorizations_authorization_transaction_id", true, Arrays.asList("authorization_transaction_id")));
        _indicesAuthorizations.add(new Index("index_authorizations_authorization_atk", true, Arrays.asList("authorization_atk")));
        final TableInfo _infoAuthorizations = new TableInfo("authorizations", _columnsAuthorizations, _foreignKeysAuthorizations, _indicesAuthorizations);
        final TableInfo _existingAuthorizations = TableInfo.read(_db, "authorizations");
        if (!_infoAuthorizations.equals(_existingAuthorizations)) {
          return new RoomOpenHelper.ValidationResult(false, "authorizations(br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationEntity).\n"
                  + " Expected:\n" + _infoAuthorizations + "\n"
                  + " Found:\n" + _existingAuthorizations);
        }
        // invoices has 20 columns, and invoice_id carries the primary key flag.
        final HashMap<String, Column> _columnsInvoices = new HashMap<String, Column>(20);
        _columnsInvoices.put("invoice_id", new Column("invoice_id", "INTEGER", false, 1, null, 1));
        _columnsInvoices.put("invoice_payment_order_id", new Column("invoice_payment_order_id", "TEXT", true, 0, null, 1));
        _columnsInvoices.put("invoice_transaction_id", new Column("invoice_transaction_id", "INTEGER", true, 0, null, 1));
        _columnsInvoices.put("invoice_payment_type", new Column("invoice_payment_type", "TEXT", true, 0, null, 1));
        _columnsInvoices.put("invoice_amount", new Column("invoice_amount", "TEXT", true, 0, null, 1));
        _columnsInvoices.put("invoice_currency", new Column("invoice_currency", "INTEGER", true, 0, null, 1));
        _columnsInvoices.put("invoice_wallet_provider_id", new Column("invoice_wallet_provider_id", "TEXT", true, 0, null, 1));
        _columnsInvoices.put("invoice_wallet_provider_name", new Column("invoice_wallet_provider_name", "TEXT", true, 0, null, 1));
        _columnsInvoices.put("invoice_created_at", new Column("invoice_created_at", "TEXT", true, 0, null, 1));
        _columnsInvoices.put("invoice_expires_at", new Column("invoice_expires_at", "TEXT", true, 0, null, 1));
        _columnsInvoices.put("customer_accountholder_number", new Column("customer_accountholder_number", "TEXT", true, 0, null, 1));
        _columnsInvoices.put("customer_accountholder_name", new Column("customer_accountholder_name", "TEXT", true, 0, null, 1));
        _columnsInvoices.put("customer_wallet_provider_id", new Column("customer_wallet_provider_id", "TEXT", true, 0, null, 1));
        _columnsInvoices.put("customer_wallet_provider_name", new Column("customer_wallet_provider_name", "TEXT", true, 0, null, 1));
        // From here to instant_payment_refused_at the third argument is false, mirroring the six
        // columns declared without NOT NULL.
        _columnsInvoices.put("instant_payment_id", new Column("instant_payment_id", "TEXT", false, 0, null, 1));
        _columnsInvoices.put("instant_payment_amount", new Column("instant_payment_amount", "TEXT", false, 0, null, 1));
        _columnsInvoices.put("instant_payment_fee", new Column("instant_payment_fee", "INTEGER", false, 0, null, 1));
        _columnsInvoices.put("instant_payment_created_at", new Column("instant_payment_created_at", "TEXT", false, 0, null, 1));
        _columnsInvoices.put("instant_payment_approved_at", new Column("instant_payment_approved_at", "TEXT", false, 0, null, 1));
        _columnsInvoices.put("instant_payment_refused_at", new Column("instant_payment_refused_at", "TEXT", false, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysInvoices = new HashSet<ForeignKey>(1);
        _foreignKeysInvoices.add(new ForeignKey("transactions", "CASCADE", "NO ACTION", Arrays.asList("invoice_transaction_id"), Arrays.asList("transaction_id")));
        final HashSet<Index> _indicesInvoices = new HashSet<Index>(5);
        // Three unique indexes and two plain ones mirror the five CREATE INDEX statements for
        // invoices.
        _indicesInvoices.add(new Index("index_invoices_invoice_id", true, Arrays.asList("invoice_id")));
        _indicesInvoices.add(new Index("index_invoices_invoice_transaction_id", true, Arrays.asList("invoice_transaction_id")));
        _indicesInvoices.add(new Index("index_invoices_invoice_payment_order_id", true, Arrays.asList("invoice_payment_order_id")));
        _indicesInvoices.add(new Index("index_invoices_invoice_created_at", false, Arrays.asList("invoice_created_at")));
        _indicesInvoices.add(new Index("index_invoices_invoice_expires_at", false, Arrays.asList("invoice_expires_at")));
        final TableInfo _infoInvoices = new TableInfo("invoices", _columnsInvoices, _foreignKeysInvoices, _indicesInvoices);
        final TableInfo _existingInvoices = TableInfo.read(_db, "invoices");
        if (!_infoInvoices.equals(_existingInvoices)) {
          return new RoomOpenHelper.ValidationResult(false, "invoices(br.com.calnolio.selvetix.datacontainer.data.invoice.InvoiceEntity).\n"
                  + " Expected:\n" + _infoInvoices + "\n"
                  + " Found:\n" + _existingInvoices);
        }
        // cancellations has four columns, all NOT NULL except the primary key.
        final HashMap<String, Column> _columnsCancellations = new HashMap<String, Column>(4);
        _columnsCancellations.put("cancellation_id", new Column("cancellation_id", "INTEGER", false, 1, null, 1));
        _columnsCancellations.put("cancellation_atk", new Column("cancellation_atk", "TEXT", true, 0, null, 1));
        _columnsCancellations.put("cancellation_amount", new Column("cancellation_amount", "TEXT", true, 0, null, 1));
        _columnsCancellations.put("cancellation_date_time", new Column("cancellation_date_time", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysCancellations = new HashSet<ForeignKey>(1);
        // This foreign key points at authorization_atk, not authorization_id, so validation
        // expects the parent column list to name the atk column.
        _foreignKeysCancellations.add(new ForeignKey("authorizations", "CASCADE", "NO ACTION", Arrays.asList("cancellation_atk"), Arrays.asList("authorization_atk")));
        final HashSet<Index> _indicesCancellations = new HashSet<Index>(2);
        _indicesCancellations.add(new Index("index_cancellations_cancellation_atk", false, Arrays.asList("cancellation_atk")));
        _indicesCancellations.add(new Index("index_cancellations_cancellation_id", false, Arrays.asList("cancellation_id")));
        final TableInfo _infoCancellations = new TableInfo("cancellations", _columnsCancellations, _foreignKeysCancellations, _indicesCancellations);
        final TableInfo _existingCancellations = TableInfo.read(_db, "cancellations");
        if (!_infoCancellations.equals(_existingCancellations)) {
          return new RoomOpenHelper.ValidationResult(false, "cancellations(br.com.calnolio.selvetix.datacontainer.data.cancellation.CancellationEntity).\n"
                  + " Expected:\n" + _infoCancellations + "\n"
                  + " Found:\n" + _existingCancellations);
        }
        // reversal_requests mirrors its DDL: four columns, one cascading key to transactions and
        // two non-unique indexes.
        final HashMap<String, Column> _columnsReversalRequests = new HashMap<String, Column>(4);
        _columnsReversalRequests.put("reversal_request_id", new Column("reversal_request_id", "INTEGER", false, 1, null, 1));
        _columnsReversalRequests.put("reversal_request_transaction_id", new Column("reversal_request_transaction_id", "INTEGER", true, 0, null, 1));
        _columnsReversalRequests.put("reversal_request_status", new Column("reversal_request_status", "TEXT", true, 0, null, 1));
        _columnsReversalRequests.put("reversal_request_date_time", new Column("reversal_request_date_time", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysReversalRequests = new HashSet<ForeignKey>(1);
        _foreignKeysReversalRequests.add(new ForeignKey("transactions", "CASCADE", "NO ACTION", Arrays.asList("reversal_request_transaction_id"), Arrays.asList("transaction_id")));
        final HashSet<Index> _indicesReversalRequests = new HashSet<Index>(2);
        // Both flags are false here, which is what lets one transaction carry many reversal
        // requests.
        _indicesReversalRequests.add(new Index("index_reversal_requests_reversal_request_transaction_id", false, Arrays.asList("reversal_request_transaction_id")));
        _indicesReversalRequests.add(new Index("index_reversal_requests_reversal_request_id", false, Arrays.asList("reversal_request_id")));
        final TableInfo _infoReversalRequests = new TableInfo("reversal_requests", _columnsReversalRequests, _foreignKeysReversalRequests, _indicesReversalRequests);
        final TableInfo _existingReversalRequests = TableInfo.read(_db, "reversal_requests");
        if (!_infoReversalRequests.equals(_existingReversalRequests)) {
          return new RoomOpenHelper.ValidationResult(false, "reversal_requests(br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequestEntity).\n"
                  + " Expected:\n" + _infoReversalRequests + "\n"
                  + " Found:\n" + _existingReversalRequests);
        }
        // reversal_requirements adds an INTEGER reason code to the request layout.
        final HashMap<String, Column> _columnsReversalRequirements = new HashMap<String, Column>(5);
        _columnsReversalRequirements.put("reversal_required_id", new Column("reversal_required_id", "INTEGER", false, 1, null, 1));
        _columnsReversalRequirements.put("reversal_required_transaction_id", new Column("reversal_required_transaction_id", "INTEGER", true, 0, null, 1));
        _columnsReversalRequirements.put("reversal_required_reason", new Column("reversal_required_reason", "TEXT", true, 0, null, 1));
        _columnsReversalRequirements.put("reversal_required_date_time", new Column("reversal_required_date_time", "TEXT", true, 0, null, 1));
        _columnsReversalRequirements.put("reversal_required_reason_code", new Column("reversal_required_reason_code", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysReversalRequirements = new HashSet<ForeignKey>(1);
        _foreignKeysReversalRequirements.add(new ForeignKey("transactions", "CASCADE", "NO ACTION", Arrays.asList("reversal_required_transaction_id"), Arrays.asList("transaction_id")));
        final HashSet<Index> _indicesReversalRequirements = new HashSet<Index>(2);
        // Here the transaction index is unique and the id index is not, the opposite pairing from
        // probe_requests below. Each flag must match its own CREATE statement.
        _indicesReversalRequirements.add(new Index("index_reversal_requirements_reversal_required_transaction_id", true, Arrays.asList("reversal_required_transaction_id")));
        _indicesReversalRequirements.add(new Index("index_reversal_requirements_reversal_required_id", false, Arrays.asList("reversal_required_id")));
        final TableInfo _infoReversalRequirements = new TableInfo("reversal_requirements", _columnsReversalRequirements, _foreignKeysReversalRequirements, _indicesReversalRequirements);
        final TableInfo _existingReversalRequirements = TableInfo.read(_db, "reversal_requirements");
        if (!_infoReversalRequirements.equals(_existingReversalRequirements)) {
          return new RoomOpenHelper.ValidationResult(false, "reversal_requirements(br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequiredEntity).\n"
                  + " Expected:\n" + _infoReversalRequirements + "\n"
                  + " Found:\n" + _existingReversalRequirements);
        }
        // subMerchants has twelve columns, every one NOT NULL except the primary key.
        final HashMap<String, Column> _columnsSubMerchants = new HashMap<String, Column>(12);
        _columnsSubMerchants.put("sub_merchant_id", new Column("sub_merchant_id", "INTEGER", false, 1, null, 1));
        _columnsSubMerchants.put("sub_merchant_parent_stone_code", new Column("sub_merchant_parent_stone_code", "TEXT", true, 0, null, 1));
        _columnsSubMerchants.put("sub_merchant_tax_identification_number", new Column("sub_merchant_tax_identification_number", "TEXT", true, 0, null, 1));
        _columnsSubMerchants.put("sub_merchant_registered_identifier", new Column("sub_merchant_registered_identifier", "TEXT", true, 0, null, 1));
        _columnsSubMerchants.put("sub_merchant_mcc", new Column("sub_merchant_mcc", "TEXT", true, 0, null, 1));
        _columnsSubMerchants.put("sub_merchant_street", new Column("sub_merchant_street", "TEXT", true, 0, null, 1));
        _columnsSubMerchants.put("sub_merchant_number", new Column("sub_merchant_number", "TEXT", true, 0, null, 1));
        _columnsSubMerchants.put("sub_merchant_complement", new Column("sub_merchant_complement", "TEXT", true, 0, null, 1));
        _columnsSubMerchants.put("sub_merchant_neighborhood", new Column("sub_merchant_neighborhood", "TEXT", true, 0, null, 1));
        _columnsSubMerchants.put("sub_merchant_zip_code", new Column("sub_merchant_zip_code", "TEXT", true, 0, null, 1));
        _columnsSubMerchants.put("sub_merchant_city", new Column("sub_merchant_city", "TEXT", true, 0, null, 1));
        _columnsSubMerchants.put("sub_merchant_state", new Column("sub_merchant_state", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysSubMerchants = new HashSet<ForeignKey>(1);
        // The parent column is merchant_stone_code, which the merchants check earlier expects to
        // carry a unique index.
        _foreignKeysSubMerchants.add(new ForeignKey("merchants", "CASCADE", "NO ACTION", Arrays.asList("sub_merchant_parent_stone_code"), Arrays.asList("merchant_stone_code")));
        final HashSet<Index> _indicesSubMerchants = new HashSet<Index>(2);
        // The registered identifier is unique across the whole table, while the parent stone code
        // is not unique.
        _indicesSubMerchants.add(new Index("index_subMerchants_sub_merchant_registered_identifier", true, Arrays.asList("sub_merchant_registered_identifier")));
        _indicesSubMerchants.add(new Index("index_subMerchants_sub_merchant_parent_stone_code", false, Arrays.asList("sub_merchant_parent_stone_code")));
        final TableInfo _infoSubMerchants = new TableInfo("subMerchants", _columnsSubMerchants, _foreignKeysSubMerchants, _indicesSubMerchants);
        final TableInfo _existingSubMerchants = TableInfo.read(_db, "subMerchants");
        if (!_infoSubMerchants.equals(_existingSubMerchants)) {
          return new RoomOpenHelper.ValidationResult(false, "subMerchants(br.com.calnolio.selvetix.datacontainer.data.submerchant.SubMerchantEntity).\n"
                  + " Expected:\n" + _infoSubMerchants + "\n"
                  + " Found:\n" + _existingSubMerchants);
        }
        // error_informations has five columns. The transaction id is required but, unlike several
        // other child tables, not unique.
        final HashMap<String, Column> _columnsErrorInformations = new HashMap<String, Column>(5);
        _columnsErrorInformations.put("error_information_id", new Column("error_information_id", "INTEGER", false, 1, null, 1));
        _columnsErrorInformations.put("error_information_code", new Column("error_information_code", "TEXT", true, 0, null, 1));
        _columnsErrorInformations.put("error_information_transaction_id", new Column("error_information_transaction_id", "INTEGER", true, 0, null, 1));
        _columnsErrorInformations.put("error_information_message", new Column("error_information_message", "TEXT", true, 0, null, 1));
        _columnsErrorInformations.put("error_information_date_time", new Column("error_information_date_time", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysErrorInformations = new HashSet<ForeignKey>(1);
        _foreignKeysErrorInformations.add(new ForeignKey("transactions", "CASCADE", "NO ACTION", Arrays.asList("error_information_transaction_id"), Arrays.asList("transaction_id")));
        final HashSet<Index> _indicesErrorInformations = new HashSet<Index>(4);
        // Four indexes are expected, and only the id index is unique.
        _indicesErrorInformations.add(new Index("index_error_informations_error_information_id", true, Arrays.asList("error_information_id")));
        _indicesErrorInformations.add(new Index("index_error_informations_error_information_transaction_id", false, Arrays.asList("error_information_transaction_id")));
        _indicesErrorInformations.add(new Index("index_error_informations_error_information_code", false, Arrays.asList("error_information_code")));
        _indicesErrorInformations.add(new Index("index_error_informations_error_information_date_time", false, Arrays.asList("error_information_date_time")));
        final TableInfo _infoErrorInformations = new TableInfo("error_informations", _columnsErrorInformations, _foreignKeysErrorInformations, _indicesErrorInformations);
        final TableInfo _existingErrorInformations = TableInfo.read(_db, "error_informations");
        if (!_infoErrorInformations.equals(_existingErrorInformations)) {
          return new RoomOpenHelper.ValidationResult(false, "error_informations(br.com.calnolio.selvetix.datacontainer.data.errorinformation.ErrorInformationEntity).\n"
                  + " Expected:\n" + _infoErrorInformations + "\n"
                  + " Found:\n" + _existingErrorInformations);
        }
        // probe_requests has the same four-column shape as reversal_requests.
        final HashMap<String, Column> _columnsProbeRequests = new HashMap<String, Column>(4);
        _columnsProbeRequests.put("probe_request_id", new Column("probe_request_id", "INTEGER", false, 1, null, 1));
        _columnsProbeRequests.put("probe_request_transaction_id", new Column("probe_request_transaction_id", "INTEGER", true, 0, null, 1));
        _columnsProbeRequests.put("probe_request_status", new Column("probe_request_status", "TEXT", true, 0, null, 1));
        _columnsProbeRequests.put("probe_request_date_time", new Column("probe_request_date_time", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysProbeRequests = new HashSet<ForeignKey>(1);
        _foreignKeysProbeRequests.add(new ForeignKey("transactions", "CASCADE", "NO ACTION", Arrays.asList("probe_request_transaction_id"), Arrays.asList("transaction_id")));
        final HashSet<Index> _indicesProbeRequests = new HashSet<Index>(2);
        _indicesProbeRequests.add(new Index("index_probe_requests_probe_request_transaction_id", false, Arrays.asList("probe_request_transaction_id")));
        // The id index is unique here, whereas reversal_requests declares its id index non-unique.
        // Each must match its own CREATE INDEX statement.
        _indicesProbeRequests.add(new Index("index_probe_requests_probe_request_id", true, Arrays.asList("probe_request_id")));
        final TableInfo _infoProbeRequests = new TableInfo("probe_requests", _columnsProbeRequests, _foreignKeysProbeRequests, _indicesProbeRequests);
        final TableInfo _existingProbeRequests = TableInfo.read(_db, "probe_requests");
        if (!_infoProbeRequests.equals(_existingProbeRequests)) {
          return new RoomOpenHelper.ValidationResult(false, "probe_requests(br.com.calnolio.selvetix.datacontainer.data.probe.ProbeRequestEntity).\n"
                  + " Expected:\n" + _infoProbeRequests + "\n"
                  + " Found:\n" + _existingProbeRequests);
        }
        // probe_requirements mirrors reversal_requirements, including the INTEGER reason code.
        final HashMap<String, Column> _columnsProbeRequirements = new HashMap<String, Column>(5);
        _columnsProbeRequirements.put("probe_required_id", new Column("probe_required_id", "INTEGER", false, 1, null, 1));
        _columnsProbeRequirements.put("probe_required_transaction_id", new Column("probe_required_transaction_id", "INTEGER", true, 0, null, 1));
        _columnsProbeRequirements.put("probe_required_reason", new Column("probe_required_reason", "TEXT", true, 0, null, 1));
        _columnsProbeRequirements.put("probe_required_date_time", new Column("probe_required_date_time", "TEXT", true, 0, null, 1));
        _columnsProbeRequirements.put("probe_required_reason_code", new Column("probe_required_reason_code", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysProbeRequirements = new HashSet<ForeignKey>(1);
        _foreignKeysProbeRequirements.add(new ForeignKey("transactions", "CASCADE", "NO ACTION", Arrays.asList("probe_required_transaction_id"), Arrays.asList("transaction_id")));
        final HashSet<Index> _indicesProbeRequirements = new HashSet<Index>(2);
        _indicesProbeRequirements.add(new Index("index_probe_requirements_probe_required_transaction_id", true, Arrays.asList("probe_required_transaction_id")));
        // Both probe_requirements indexes are unique.
        _indicesProbeRequirements.add(new Index("index_probe_requirements_probe_required_id", true, Arrays.asList("probe_required_id")));
        final TableInfo _infoProbeRequirements = new TableInfo("probe_requirements", _columnsProbeRequirements, _foreignKeysProbeRequirements, _indicesProbeRequirements);
        final TableInfo _existingProbeRequirements = TableInfo.read(_db, "probe_requirements");
        if (!_infoProbeRequirements.equals(_existingProbeRequirements)) {
          return new RoomOpenHelper.ValidationResult(false, "probe_requirements(br.com.calnolio.selvetix.datacontainer.data.probe.ProbeRequiredEntity).\n"
                  + " Expected:\n" + _infoProbeRequirements + "\n"
                  + " Found:\n" + _existingProbeRequirements);
        }
        // capture_requests has three columns, and the icc related data is required.
        final HashMap<String, Column> _columnsCaptureRequests = new HashMap<String, Column>(3);
        _columnsCaptureRequests.put("capture_request_id", new Column("capture_request_id", "INTEGER", false, 1, null, 1));
        _columnsCaptureRequests.put("capture_request_transaction_id", new Column("capture_request_transaction_id", "INTEGER", true, 0, null, 1));
        _columnsCaptureRequests.put("capture_request_icc_related_data", new Column("capture_request_icc_related_data", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysCaptureRequests = new HashSet<ForeignKey>(1);
        _foreignKeysCaptureRequests.add(new ForeignKey("transactions", "CASCADE", "NO ACTION", Arrays.asList("capture_request_transaction_id"), Arrays.asList("transaction_id")));
        final HashSet<Index> _indicesCaptureRequests = new HashSet<Index>(2);
        // Unique on transaction id and non-unique on id, matching the two CREATE INDEX statements.
        _indicesCaptureRequests.add(new Index("index_capture_requests_capture_request_transaction_id", true, Arrays.asList("capture_request_transaction_id")));
        _indicesCaptureRequests.add(new Index("index_capture_requests_capture_request_id", false, Arrays.asList("capture_request_id")));
        final TableInfo _infoCaptureRequests = new TableInfo("capture_requests", _columnsCaptureRequests, _foreignKeysCaptureRequests, _indicesCaptureRequests);
        final TableInfo _existingCaptureRequests = TableInfo.read(_db, "capture_requests");
        if (!_infoCaptureRequests.equals(_existingCaptureRequests)) {
          return new RoomOpenHelper.ValidationResult(false, "capture_requests(br.com.calnolio.selvetix.datacontainer.data.capture.CaptureRequestEntity).\n"
                  + " Expected:\n" + _infoCaptureRequests + "\n"
                  + " Found:\n" + _existingCaptureRequests);
        }
        // The views are compared by their full CREATE VIEW text. This string must match the one
        // executed in createAllTables character for character, including whitespace, tabs and
        // escapes. Reformatting either side alone makes validation fail.
        final ViewInfo _infoSalesHistoryView = new ViewInfo("sales_history_view", "CREATE VIEW `sales_history_view` AS SELECT\n                t.transaction_id as sales_history_id,\n                COALESCE(a.authorization_amount_authorized, 0) as sales_history_amount, \n                COALESCE(SUM(c.cancellation_amount), 0) as sales_history_cancelled_amount, \n                COALESCE(a.authorization_amount_authorized, 0) - COALESCE(SUM(c.cancellation_amount), 0) as sales_history_final_amount,\n                t.transaction_card_brand as sales_history_card_brand,\n                t.transaction_card_brand_name as sales_history_card_brand_name,\n                CASE\n                    WHEN (t.transaction_status == \"APPROVED\" AND COALESCE(SUM(c.cancellation_amount), 0) > 0) THEN \"PARTIAL_CANCELLED\"\n                    ELSE t.transaction_status\n                END as sales_history_transaction_status,\n                a.authorization_date_time as sales_history_approval_date,\n                MAX(c.cancellation_date_time) as sales_history_cancelled_date,\n                a.authorization_atk as sales_history_stone_id,\n                t.transaction_card_pan as sales_history_card_pan,\n                t.transaction_qualifier as sales_history_qualifier,\n                CASE \n                \tWHEN t.transaction_card_entry_mode == \"QR_CODE\" THEN \n                \t\t\tCASE\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \"QR Cr\u00e9dito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"QR D\u00e9bito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"QR Voucher\"\n                \t\t\tEND\n                \tELSE\tCASE\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \"Cr\u00e9dito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"D\u00e9bito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"Voucher\"\n                \t\t\tEND \n                END as sales_history_reduced_modality,\n                CASE \n                \tWHEN t.transaction_card_entry_mode == \"QR_CODE\" THEN \n                \t\tCASE \n                \t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \"QR Code Cr\u00e9dito\"\n                \t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"QR Code D\u00e9bito\"\n                \t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"QR Code Voucher\"\n                \t\tEND\n                \tELSE \n                \t\tCASE \n                \t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \n                \t\t\t\tCASE\n                \t\t\t\t\tWHEN ((t.transaction_instalment_type == \"MERCHANT\" AND t.transaction_instalment_count == 0) OR t.transaction_instalment_type == \"NONE\") THEN \"Cr\u00e9dito \u00e0 vista\"\n                \t\t\t\t\tWHEN t.transaction_instalment_type == \"MERCHANT\" THEN \"Sem Juros - \" || t.transaction_instalment_count ||\"x\"\n                \t\t\t\t\tWHEN t.transaction_instalment_type == \"ISSUER\" THEN \"Com Juros - \" || t.transaction_instalment_count ||\"x\"\n                \t\t\t\tEND\n                \t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"D\u00e9bito\"\n                \t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"Voucher\"\n                \t\tEND\n                END as sales_history_extended_modality,\n                CASE \n                \tWHEN COUNT(c.cancellation_atk) > 1 THEN 1\n                \tELSE 0\n                END as sales_history_has_multiple_cancellations,\n                CASE\n                    WHEN t.transaction_card_transaction_type == \"INSTANT_PAYMENT\" THEN 1\n                    ELSE 0\n                END as sales_history_is_instant_payment_transaction,\n                NULL as sales_history_wallet_id\n                FROM transactions AS t\n                JOIN authorizations AS a ON t.transaction_id = a.authorization_transaction_id\n                LEFT JOIN cancellations as c on a.authorization_atk = c.cancellation_atk\n                WHERE transaction_status in (\"APPROVED\", \"CANCELLED\")\n                GROUP BY t.transaction_id\n                UNION\n                SELECT\n                \tt.transaction_id as sales_history_id,\n                \tCOALESCE(i.invoice_amount, 0) as sales_history_amount,\n                \t0 as sales_history_cancelled_amount,\n                \tCOALESCE(i.invoice_amount, 0) as sales_history_final_amount,\n                    i.customer_wallet_provider_id as sales_history_card_brand,\n                \ti.customer_wallet_provider_name as sales_history_card_brand_name,\n                \tt.transaction_status as sales_history_transaction_status,\n                \ti.instant_payment_approved_at as sales_history_approval_date,\n                \tNULL as sales_history_cancelled_date,\n                \ti.invoice_payment_order_id as sales_history_stone_id,\n                    t.transaction_card_pan as sales_history_card_pan,\n                    t.transaction_qualifier as sales_history_qualifier,\n                \tCASE\n                \t\tWHEN i.invoice_payment_type == \"PIX\" THEN \"PIX\"\n                \t\tELSE \n                \t\t\tCASE\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \"QR Cr\u00e9dito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"QR D\u00e9bito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"QR Voucher\"\n                \t\t\tEND\n                \tEND as sales_history_reduced_modality,\n                \tCASE\n                \t\tWHEN i.invoice_payment_type == \"PIX\" THEN \"PIX\"\n                \t\tELSE \n                \t\t\tCASE\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"CREDIT\" THEN \"QR Code Cr\u00e9dito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"DEBIT\" THEN \"QR Code D\u00e9bito\"\n                \t\t\t\tWHEN t.transaction_card_transaction_type == \"VOUCHER\" THEN \"QR Code Voucher\"\n                \t\t\tEND\n                \tEND as sales_history_extended_modality,\n                \t0 as sales_history_has_multiple_cancellations,\n                CASE\n                    WHEN t.transaction_card_transaction_type == \"INSTANT_PAYMENT\" THEN 1\n                    ELSE 0\n                END as sales_history_is_instant_payment_transaction,\n                i.customer_wallet_provider_id as sales_history_wallet_id\n                FROM transactions AS t\n                JOIN invoices AS i ON t.transaction_id = i.invoice_transaction_id\n                WHERE t.transaction_card_transaction_type == \"INSTANT_PAYMENT\"\n                AND transaction_status in (\"APPROVED\", \"CANCELLED\")\n                GROUP BY t.transaction_id");
        // ViewInfo.read fetches the stored CREATE VIEW text for this view from the database file,
        // and equals compares it with the text above.
        final ViewInfo _existingSalesHistoryView = ViewInfo.read(_db, "sales_history_view");
        if (!_infoSalesHistoryView.equals(_existingSalesHistoryView)) {
          return new RoomOpenHelper.ValidationResult(false, "sales_history_view(br.com.calnolio.selvetix.datacontainer.data.saleshistory.SalesHistoryView).\n"
                  + " Expected:\n" + _infoSalesHistoryView + "\n"
                  + " Found:\n" + _existingSalesHistoryView);
        }
        // This uses the same exact-text comparison as sales_history_view.
        final ViewInfo _infoFullReceipt = new ViewInfo("full_receipt", "CREATE VIEW `full_receipt` AS SELECT\n                t.transaction_id as full_receipt_id,\n                t.transaction_status as full_receipt_transaction_status,\n                a.authorization_code as full_receipt_aut,\n                a.authorization_atk as full_receipt_stone_id,\n                t.transaction_arqc as full_receipt_arqc,\n                t.transaction_card_aid as full_receipt_aid,\n                t.transaction_cardholder_name as full_receipt_card_name,\n                m.merchant_tax_identification_type as full_receipt_company_tax_type,\n                m.merchant_tax_identification_number as full_receipt_company_tax_number,\n                m.merchant_short_name as full_receipt_company_name,\n                m.merchant_city as full_receipt_company_address_city,\n                m.merchant_state as full_receipt_company_address_state\n        FROM transactions AS t\n        JOIN authorizations AS a ON t.transaction_id = a.authorization_transaction_id\n        JOIN merchants AS m ON t.transaction_stone_code = m.merchant_stone_code\n        GROUP BY t.transaction_id");
        // This is read and compared the same way. A file whose view text differs, even only in
        // spacing, fails here.
        final ViewInfo _existingFullReceipt = ViewInfo.read(_db, "full_receipt");
        if (!_infoFullReceipt.equals(_existingFullReceipt)) {
          return new RoomOpenHelper.ValidationResult(false, "full_receipt(br.com.calnolio.selvetix.datacontainer.data.fullreceipt.FullReceiptView).\n"
                  + " Expected:\n" + _infoFullReceipt + "\n"
                  + " Found:\n" + _existingFullReceipt);
        }
        // This is reached only when every table and view above matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "baafe27ac1b4c7a5af8c618e08fe2c1e", "");
    // The context comes from the configuration Room built, and the platform helper configuration
    // below needs it.
    final Context _context = config.context;
    // The context is checked after the helper is built but before it is wrapped. A configuration
    // without a context fails here with IllegalArgumentException.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The helper configuration carries the context, the database name from the configuration and
    // the RoomOpenHelper as its callback. Create, upgrade and open events from the factory's
    // helper therefore reach the delegate above.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(config.name).callback(_openHelper).build());
  }

  @Override
  public SubMerchantDao subMerchantDao() {
    // This is double-checked locking. The unlocked read serves every call after the first, and the
    // locked re-check stops two threads from each building an instance. Every getter locks on this
    // database object, so the first-time construction of different DAOs is serialized. Each DAO is
    // built at most once per database instance.
    if (_subMerchantDao != null) {
      return _subMerchantDao;
    } else {
      synchronized(this) {
        if(_subMerchantDao == null) {
          _subMerchantDao = new SubMerchantDao_Impl(this);
        }
        return _subMerchantDao;
      }
    }
  }

  // This uses the same double-checked pattern as subMerchantDao, and the new
  // ReversalRequestDao_Impl is given this database object.
  @Override
  public ReversalRequestDao reversalRequestDao() {
    if (_reversalRequestDao != null) {
      return _reversalRequestDao;
    } else {
      synchronized(this) {
        if(_reversalRequestDao == null) {
          _reversalRequestDao = new ReversalRequestDao_Impl(this);
        }
        return _reversalRequestDao;
      }
    }
  }

  // The check outside the lock reads the volatile field once, and only a null result takes the
  // lock.
  @Override
  public ReversalRequiredDao reversalRequiredDao() {
    if (_reversalRequiredDao != null) {
      return _reversalRequiredDao;
    } else {
      synchronized(this) {
        if(_reversalRequiredDao == null) {
          _reversalRequiredDao = new ReversalRequiredDao_Impl(this);
        }
        return _reversalRequiredDao;
      }
    }
  }

  // Inside the lock the field is read again, because another thread may have built the instance
  // while this one waited.
  @Override
  public ProbeRequestDao probeRequestDao() {
    if (_probeRequestDao != null) {
      return _probeRequestDao;
    } else {
      synchronized(this) {
        if(_probeRequestDao == null) {
          _probeRequestDao = new ProbeRequestDao_Impl(this);
        }
        return _probeRequestDao;
      }
    }
  }

  // The return inside the synchronized block gives back whatever instance is stored, either the
  // one just built or one another thread built first.
  @Override
  public ProbeRequiredDao probeRequiredDao() {
    if (_probeRequiredDao != null) {
      return _probeRequiredDao;
    } else {
      synchronized(this) {
        if(_probeRequiredDao == null) {
          _probeRequiredDao = new ProbeRequiredDao_Impl(this);
        }
        return _probeRequiredDao;
      }
    }
  }

  // Construction happens while holding this database's monitor. A slow constructor therefore
  // delays the first call of any other getter that also finds its field null.
  @Override
  public CaptureRequestDao captureRequestDao() {
    if (_captureRequestDao != null) {
      return _captureRequestDao;
    } else {
      synchronized(this) {
        if(_captureRequestDao == null) {
          _captureRequestDao = new CaptureRequestDao_Impl(this);
        }
        return _captureRequestDao;
      }
    }
  }

  // The field is written only after the constructor returns. Because it is volatile, a reader that
  // sees it non-null also sees the finished object.
  @Override
  public MerchantDao merchantDao() {
    if (_merchantDao != null) {
      return _merchantDao;
    } else {
      synchronized(this) {
        if(_merchantDao == null) {
          _merchantDao = new MerchantDao_Impl(this);
        }
        return _merchantDao;
      }
    }
  }

  // Repeated calls return the same TransactionDao, so callers can keep the reference or call this
  // each time.
  @Override
  public TransactionDao transactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }

  // Like the other getters, this never returns null. The field is set before the return inside the
  // lock, and the unlocked branch returns only a non-null value.
  @Override
  public AuthorizationDao authorizationDao() {
    if (_authorizationDao != null) {
      return _authorizationDao;
    } else {
      synchronized(this) {
        if(_authorizationDao == null) {
          _authorizationDao = new AuthorizationDao_Impl(this);
        }
        return _authorizationDao;
      }
    }
  }

  // The first call from any thread builds the instance, and later calls reuse it.
  @Override
  public InvoiceDao invoiceDao() {
    if (_invoiceDao != null) {
      return _invoiceDao;
    } else {
      synchronized(this) {
        if(_invoiceDao == null) {
          _invoiceDao = new InvoiceDao_Impl(this);
        }
        return _invoiceDao;
      }
    }
  }

  // Two threads calling this at the same moment may both see null at first. Only the one that
  // enters the lock first constructs the instance, and the other finds the field set and returns
  // it.
  @Override
  public CancellationDao cancellationDao() {
    if (_cancellationDao != null) {
      return _cancellationDao;
    } else {
      synchronized(this) {
        if(_cancellationDao == null) {
          _cancellationDao = new CancellationDao_Impl(this);
        }
        return _cancellationDao;
      }
    }
  }

  // The instance is created on first use, not when the database object is built.
  @Override
  public FullReceiptDao fullReceiptDao() {
    if (_fullReceiptDao != null) {
      return _fullReceiptDao;
    } else {
      synchronized(this) {
        if(_fullReceiptDao == null) {
          _fullReceiptDao = new FullReceiptDao_Impl(this);
        }
        return _fullReceiptDao;
      }
    }
  }

  // This is created once on first use and then shared by all callers of this database.
  @Override
  public SalesHistoryDao salesHistoryDao() {
    if (_salesHistoryDao != null) {
      return _salesHistoryDao;
    } else {
      synchronized(this) {
        if(_salesHistoryDao == null) {
          _salesHistoryDao = new SalesHistoryDao_Impl(this);
        }
        return _salesHistoryDao;
      }
    }
  }

  // Like the others, this field is never cleared in this class, so the first instance built is
  // returned for the life of the database object.
  @Override
  public ErrorInformationDao errorInformationDao() {
    if (_errorInformationDao != null) {
      return _errorInformationDao;
    } else {
      synchronized(this) {
        if(_errorInformationDao == null) {
          _errorInformationDao = new ErrorInformationDao_Impl(this);
        }
        return _errorInformationDao;
      }
    }
  }
}
