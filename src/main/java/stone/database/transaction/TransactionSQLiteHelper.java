/*
 * Defines the schema of the transaction_base table as public column-name constants and one CREATE
 * TABLE statement, and keeps that schema current through the SQLiteHelper callbacks. onCreate
 * builds the whole table at once, while onUpgrade brings an older table forward by adding columns,
 * choosing the steps by oldVersion. If any upgrade step throws a SQLiteException, the table is
 * dropped and rebuilt from CREATE_TABLE, so either way it ends with the current column set. Other
 * code can use the constants to name columns without repeating the string literals.
 */
package stone.database.transaction;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import stone.database.SQLiteHelper;
import stone.utils.LogUtils;

public class TransactionSQLiteHelper extends SQLiteHelper {
    /**
     * Raising this version needs a matching oldVersion block in onUpgrade, or existing databases
     * never receive the new columns.
     */
    private static final int BASE_VERSION = 13;
    /**
     * Also passed as the name argument of both super constructor calls, so the helper and the
     * table share this name.
     */
    public static final String TABLE_NAME = "transaction_base";
    /**
     * Declared INTEGER PRIMARY KEY AUTOINCREMENT in CREATE_TABLE, so SQLite assigns the value on
     * insert, and ids of deleted rows are not handed out again.
     */
    public static final String TRANSACTION_ID = "id";
    public static final String AMOUNT = "amount";
    public static final String REQUEST_ID = "request_id";
    public static final String EMAIL_CLIENT = "email_client";
    public static final String TIME_TO_PASS_TRANSACTION = "time_to_pass";
    public static final String INITIATOR_TRANSACTION_KEY = "itk";
    public static final String ACQUIRER_TRANSACTION_KEY = "atk";
    public static final String CARD_HOLDER_NUMBER = "holder_number";
    public static final String CARD_HOLDER_NAME = "holder_name";
    public static final String ACTION_CODE = "action_code";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String AID = "aid";
    public static final String ARCQ = "arcq";
    public static final String PINPAD_USED = "pinpad_used";
    public static final String AUTHORIZATION_CODE = "authorization_code";
    public static final String ICC_RELATED_DATA = "icc_related_data";
    public static final String CARD_BRAND = "card_brand";
    public static final String NUMBER_OF_INSTALMENT = "number_of_instalment";
    public static final String STATUS_OF_TRANSACTION = "status";
    public static final String INSTALMENT_TYPE = "instalment_type";
    public static final String ENTRY_MODE = "entry_mode";
    public static final String CVM = "cvm";
    /**
     * Stored as INTEGER, while CVM is a separate TEXT column, so the two are read with different
     * cursor getters.
     */
    public static final String CVMN = "cvmn";
    public static final String TYPE_OF_TRANSACTION = "type_of_transaction";
    public static final String SERVICE_CODE = "service_code";
    public static final String CANCELLATION_DATE = "cancellation_date";

    /**
     * The order of these constants does not set the column order; the table's column order comes
     * from CREATE_TABLE, which lists them in a different sequence.
     */
    public static final String TRANSACTION_REFERENCE = "transaction_reference";
    public static final String SALE_AFFILIATION_KEY = "sale_key";
    public static final String CNE = "cne";
    public static final String BALANCE = "balance";
    public static final String SUB_MERCHANT_CATEGORY_CODE = "sub_merchant_category_code";
    public static final String SHORT_NAME = "short_name";
    /**
     * The only BLOB column; onUpgrade adds it with the same BLOB type, so fresh and upgraded
     * tables agree.
     */
    public static final String SIGNATURE = "signature";
    public static final String CAPTURE = "capture";
    public static final String SUB_MERCHANT_ADDRESS = "sub_merchant_address";
    public static final String SUB_MERCHANT_CITY = "sub_merchant_city";
    public static final String SUB_MERCHANT_POSTAL_ADDRESS = "sub_merchant_postal_address";
    public static final String SUB_MERCHANT_REGISTERED_ID = "sub_merchant_registered_id";
    public static final String SUB_MERCHANT_TAX_ID_NUMBER = "sub_merchant_tax_id_number";
    /**
     * The newest column, added by the oldVersion < 13 step.
     */
    public static final String EXTERNAL_ID = "external_id";
    /**
     * Added by the oldVersion < 11 step.
     */
    public static final String APP_LABEL = "app_label";


    /**
     * Fresh installs get only this statement and never run onUpgrade, so every column that
     * onUpgrade adds must also appear here.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS '" + TABLE_NAME + "' ( "
            + "'" + TRANSACTION_ID + "' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + "'" + AMOUNT + "' TEXT, "
            + "'" + REQUEST_ID + "' TEXT, "
            + "'" + EMAIL_CLIENT + "' TEXT, "
            + "'" + TIME_TO_PASS_TRANSACTION + "' TEXT, "
            + "'" + INITIATOR_TRANSACTION_KEY + "' TEXT, "
            + "'" + ACQUIRER_TRANSACTION_KEY + "' TEXT, "
            + "'" + CARD_HOLDER_NUMBER + "' TEXT, "
            + "'" + CARD_HOLDER_NAME + "' TEXT, "
            + "'" + ACTION_CODE + "' TEXT, "
            + "'" + DATE + "' TEXT, "
            + "'" + TIME + "' TEXT, "
            + "'" + AID + "' TEXT, "
            + "'" + ARCQ + "' TEXT, "
            + "'" + PINPAD_USED + "' TEXT, "
            + "'" + AUTHORIZATION_CODE + "' TEXT, "
            + "'" + ICC_RELATED_DATA + "' TEXT, "
            + "'" + TRANSACTION_REFERENCE + "' TEXT, "
            + "'" + SALE_AFFILIATION_KEY + "' TEXT, "
            + "'" + CNE + "' TEXT, "
            + "'" + BALANCE + "' TEXT, "
            + "'" + CARD_BRAND + "' INTEGER, "
            + "'" + NUMBER_OF_INSTALMENT + "' INTEGER, "
            + "'" + STATUS_OF_TRANSACTION + "' INTEGER, "
            + "'" + INSTALMENT_TYPE + "' INTEGER, "
            + "'" + ENTRY_MODE + "' INTEGER, "
            + "'" + CVMN + "' INTEGER, "
            + "'" + CVM + "' TEXT, "
            + "'" + SERVICE_CODE + "' TEXT, "
            + "'" + TYPE_OF_TRANSACTION + "' INTEGER, "
            + "'" + CANCELLATION_DATE + "' TEXT, "
            + "'" + SUB_MERCHANT_CATEGORY_CODE + "' TEXT, "
            + "'" + CAPTURE + "' INTEGER, "
            + "'" + SHORT_NAME + "' TEXT, "
            + "'" + SUB_MERCHANT_ADDRESS + "' TEXT, "
            + "'" + APP_LABEL + "' TEXT, "
            + "'" + SUB_MERCHANT_POSTAL_ADDRESS + "' TEXT, "
            + "'" + SUB_MERCHANT_REGISTERED_ID + "' TEXT, "
            + "'" + SUB_MERCHANT_TAX_ID_NUMBER + "' TEXT, "
            + "'" + SUB_MERCHANT_CITY + "' TEXT, "
            + "'" + EXTERNAL_ID + "' TEXT, "
            + "'" + SIGNATURE + "' BLOB);";

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getName();


    /**
     * Passes BASE_VERSION as the schema version, so the upgrade steps in onUpgrade are compared
     * against 13.
     */
    public TransactionSQLiteHelper(Context context) {
        super(context, TABLE_NAME, null, BASE_VERSION);
    }

    /**
     * Lets a caller open the helper at a schema version other than BASE_VERSION.
     */
    public TransactionSQLiteHelper(Context context, int version) {
        // onUpgrade never reads newVersion except to log it, so any upgrade it runs adds every
        // column up to the version 13 set, even if version here is lower.
        super(context, TABLE_NAME, null, version);
    }

    /**
     * Fixes the target table, so upgrade steps name only the column and its type.
     */
    private void addColumnIfNotExists(SQLiteDatabase db, String column, String type) {
        super.addColumnIfNotExists(db, TABLE_NAME, column, type);
    }

    /**
     * Each column type here matches the type that onUpgrade gives the same column, so a table
     * built fresh and one reached by upgrading hold the same columns with the same types.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because of IF NOT EXISTS, this never changes a table that already exists; the recovery
        // path in onUpgrade drops the table first, so this call rebuilds it.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs under the literal class name, while the error path below logs under TAG, which is
        // the runtime class name.
        LogUtils.logd("TransactionSQLiteHelper", "onUpgrade() called with: oldVersion = [" +
                oldVersion + "], newVersion = [" + newVersion + "]");
        // One try covers every step, so a failure in any block skips the blocks after it and goes
        // straight to the drop and rebuild.
        try {
            // These are separate ifs, not else-ifs. A database at version 9 runs all three blocks
            // in order, and one at 12 runs only the last. Going through addColumnIfNotExists lets
            // a step repeat against a table that already has the column.
            if (oldVersion < 10) {
                addColumnIfNotExists(db, CVM, "TEXT");
                addColumnIfNotExists(db, ENTRY_MODE, "INTEGER");
                addColumnIfNotExists(db, SIGNATURE, "BLOB");
                addColumnIfNotExists(db, SERVICE_CODE, "TEXT");
                addColumnIfNotExists(db, BALANCE, "TEXT");
                addColumnIfNotExists(db, CANCELLATION_DATE, "TEXT");
                addColumnIfNotExists(db, CNE, "TEXT");
                addColumnIfNotExists(db, SUB_MERCHANT_CATEGORY_CODE, "TEXT");
                addColumnIfNotExists(db, CAPTURE, "INTEGER");
                addColumnIfNotExists(db, SUB_MERCHANT_ADDRESS, "TEXT");
                addColumnIfNotExists(db, SHORT_NAME, "TEXT");
                addColumnIfNotExists(db, SUB_MERCHANT_CITY, "TEXT");
                addColumnIfNotExists(db, SUB_MERCHANT_POSTAL_ADDRESS, "TEXT");
                addColumnIfNotExists(db, SUB_MERCHANT_REGISTERED_ID, "TEXT");
                addColumnIfNotExists(db, SUB_MERCHANT_TAX_ID_NUMBER, "TEXT");
            }

            // For example, a database at version 10 skips the first block, then gets APP_LABEL
            // here and EXTERNAL_ID below. No block is keyed to 12, so version 11 only needs
            // EXTERNAL_ID.
            if (oldVersion < 11) {
                addColumnIfNotExists(db, APP_LABEL, "TEXT");
            }

            if (oldVersion < 13) {
                addColumnIfNotExists(db, EXTERNAL_ID, "TEXT");
            }
        } catch (SQLiteException exp) {
            // The exception is passed along with the message, so the cause of the failed step is
            // logged before the data is dropped.
            LogUtils.logeInternal(TAG, "onUpgrade: ", exp);
            // Dropping the table deletes every stored transaction. The upgrade trades that data
            // for a usable schema.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            // Recreates the table from CREATE_TABLE, so it ends up at the current schema whatever
            // oldVersion was.
            onCreate(db);
        }
    }
}
