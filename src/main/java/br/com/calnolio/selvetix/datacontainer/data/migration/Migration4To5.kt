/*
 * Room migration from schema version 4 to 5 that adds the error_informations table, linked to
 * transactions, and four indexes on it. Every statement uses IF NOT EXISTS, so a table or index
 * that already exists under the same name is left as it is.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2

internal class Migration4To5 : a_2(START_VERSION, END_VERSION) {
    override fun migrate(database: b_2) {
        database.run {
            // ON DELETE CASCADE removes a transaction's error rows when that transaction row is
            // deleted, provided SQLite foreign key enforcement is on.
            execSQL("CREATE TABLE IF NOT EXISTS `error_informations` (`error_information_id` INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,`error_information_code` TEXT NOT NULL,`error_information_transaction_id` INTEGER NOT NULL,`error_information_message` TEXT NOT NULL,`error_information_date_time` TEXT NOT NULL, FOREIGN KEY (error_information_transaction_id) REFERENCES transactions(transaction_id)ON DELETE CASCADE)")
            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_error_informations_error_information_id` ON `error_informations` (`error_information_id`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_error_informations_error_information_transaction_id` ON `error_informations` (`error_information_transaction_id`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_error_informations_error_information_code` ON `error_informations` (`error_information_code`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_error_informations_error_information_date_time` ON `error_informations` (`error_information_date_time`)")
        }
    }

    companion object {
        private const val START_VERSION = 4
        private const val END_VERSION = 5
    }
}
