/*
 * Moves the schema from version 1 to 2. It first adds an emergency aid flag to transactions, then
 * creates the invoices table and its indexes. Each invoice points to one transaction, and a
 * transaction has at most one invoice, because invoice_transaction_id is UNIQUE NOT NULL.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2

class Migration1To2 : a_2(START_VERSION, END_VERSION) {
    override fun migrate(database: b_2) {
        database.apply {
            // SQLite needs a default when ALTER TABLE adds a NOT NULL column, so every existing
            // transaction gets 0.
            execSQL(
                "ALTER TABLE `transactions` " +
                        "ADD COLUMN `transaction_is_emergency_aid` INTEGER NOT NULL DEFAULT 0"
            )
            // Apart from the key, only the instant_payment_ columns may hold NULL, so an invoice
            // row can exist before any payment details are stored. ON DELETE CASCADE removes a
            // transaction's invoice along with the transaction when SQLite enforces foreign keys.
            // Room checks the resulting table against its entity after migrating, so the names,
            // types and nullability here must match that entity.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `invoices` (" +
                        "`invoice_id` INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
                        "`invoice_payment_order_id` TEXT UNIQUE NOT NULL," +
                        "`invoice_transaction_id` INTEGER UNIQUE NOT NULL," +
                        "`invoice_payment_type` TEXT NOT NULL," +
                        "`invoice_amount` TEXT NOT NULL," +
                        "`invoice_currency` INTEGER NOT NULL," +
                        "`invoice_wallet_provider_id` TEXT NOT NULL," +
                        "`invoice_wallet_provider_name` TEXT NOT NULL," +
                        "`invoice_created_at` TEXT NOT NULL," +
                        "`invoice_expires_at` TEXT NOT NULL," +
                        "`customer_accountholder_number` TEXT NOT NULL," +
                        "`customer_accountholder_name` TEXT NOT NULL," +
                        "`customer_wallet_provider_id` TEXT NOT NULL," +
                        "`customer_wallet_provider_name` TEXT NOT NULL," +
                        "`instant_payment_id` TEXT," +
                        "`instant_payment_amount` TEXT," +
                        "`instant_payment_created_at` TEXT," +
                        "`instant_payment_fee` INTEGER," +
                        "`instant_payment_approved_at` TEXT," +
                        "`instant_payment_refused_at` TEXT," +
                        "FOREIGN KEY (invoice_transaction_id) REFERENCES transactions(transaction_id)" +
                        "ON DELETE CASCADE)"
            )
            // IF NOT EXISTS makes each of these index statements do nothing when an index with
            // that name already exists.
            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invoices_invoice_id` ON `invoices` (`invoice_id`)")
            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invoices_invoice_transaction_id` ON `invoices` (`invoice_transaction_id`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_invoices_invoice_created_at` ON `invoices` (`invoice_created_at`)")
            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invoices_invoice_payment_order_id` ON `invoices` (`invoice_payment_order_id`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_invoices_invoice_expires_at` ON `invoices` (`invoice_expires_at`)")
        }
    }

    companion object {
        private const val START_VERSION = 1
        private const val END_VERSION = 2
    }
}
