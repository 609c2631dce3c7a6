package stone.database.transaction;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The SDK's own transaction table (transaction_base); deactivating a merchant deletes its rows.
 */
public class InternalTransactionDAO {

    private final Context context;

    public InternalTransactionDAO(final Context context) {
        this.context = context;
    }

    /**
     * Deletes the stored transactions of one merchant, by its sale affiliation key; returns how
     * many rows went.
     */
    public int deleteBySak(final String saleAffiliationKey) {
        final TransactionSQLiteHelper helper = new TransactionSQLiteHelper(context);
        try {
            final SQLiteDatabase db = helper.getWritableDatabase();
            return db.delete(TransactionSQLiteHelper.TABLE_NAME,
                    TransactionSQLiteHelper.SALE_AFFILIATION_KEY + " = ?", new String[]{saleAffiliationKey});
        } finally {
            helper.close();
        }
    }
}
