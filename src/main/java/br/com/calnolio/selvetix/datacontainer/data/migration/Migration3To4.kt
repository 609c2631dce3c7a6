/*
 * Adds a NOT NULL merchant_card_brands text column to merchants for the upgrade from 3 to 4. Its
 * DEFAULT '' gives every existing row an empty string.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2

class Migration3To4 : a_2(START_VERSION, END_VERSION) {
    override fun migrate(database: b_2) {
        database.execSQL(
            "ALTER TABLE `merchants` " +
                    "ADD COLUMN `merchant_card_brands` TEXT NOT NULL DEFAULT ''"
        )
    }

    companion object {
        private const val START_VERSION = 3
        private const val END_VERSION = 4
    }
}
