/*
 * Room migration from schema version 9 to 10 that adds one text column to the merchants table.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2

class Migration9To10 : a_2(START_VERSION, END_VERSION) {

    override fun migrate(database: b_2) {
        // SQLite accepts an added NOT NULL column only with a default, which fills the rows that
        // already exist.
        database.execSQL(
            "ALTER TABLE `merchants` " +
                    "ADD COLUMN `merchant_affiliation_key` TEXT NOT NULL DEFAULT ''"
        )
    }

    companion object {

        private const val START_VERSION = 9
        private const val END_VERSION = 10

    }

}
