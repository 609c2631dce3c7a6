/*
 * Adds a nullable transaction_qualifier column to transactions and indexes it, for the upgrade
 * from 15 to 16. The sales history view built by Migration16To17 reads this column, so this step
 * must run before that one.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2
import org.slf4j.LoggerFactory

class Migration15To16 : a_2(START_VERSION, END_VERSION) {
    override fun migrate(database: b_2) = logger.trace("migrate(database={})", database).let {
        database.run {
            // The column is nullable and has no default, so existing rows read NULL. ADD COLUMN
            // has no IF NOT EXISTS form, so this statement fails if the column is already present.
            execSQL(
                "ALTER TABLE `transactions` ADD COLUMN `transaction_qualifier` TEXT NULL;",
            )
            execSQL(
                "CREATE INDEX IF NOT EXISTS `index_transactions_transaction_qualifier'` ON " +
                        "`transactions` (`transaction_qualifier`);",
            )
        }
    }.also {
        logger.trace("migrate")
    }

    companion object {
        private val logger = LoggerFactory.getLogger("Migration15To16")
        private const val START_VERSION = 15
        private const val END_VERSION = 16
    }
}
