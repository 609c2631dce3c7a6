/*
 * Adds the merchant_legal_name column to merchants for the upgrade from 14 to 15. Because the
 * column is NOT NULL, its DEFAULT '' puts an empty string in every existing row.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2
import org.slf4j.LoggerFactory

class Migration14To15 : a_2(START_VERSION, END_VERSION) {
    /**
     * The closing trace in also runs only after execSQL returns, so a failing ALTER leaves only
     * the entry trace in the log.
     */
    override fun migrate(database: b_2) = logger.trace("migrate(database={})", database).let {
        database.execSQL(
            "ALTER TABLE `merchants` ADD COLUMN `merchant_legal_name` TEXT NOT NULL DEFAULT ''"
        )
    }.also {
        logger.trace("migrate")
    }

    companion object {
        private val logger = LoggerFactory.getLogger("Migration14To15")
        private const val START_VERSION = 14
        private const val END_VERSION = 15
    }
}
