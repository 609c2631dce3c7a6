package br.com.calnolio.selvetix.datacontainer.data.migration

import R0.a_2
import U0.b_2

class Migration3To4 : a_2(START_VERSION, END_VERSION) {
    /**
     * Existing merchants get an empty string, since a NOT NULL column needs a default.
     */
    override fun migrate(database: b_2) {
        (database as V0.b_2).a(
            "ALTER TABLE `merchants` " +
                    "ADD COLUMN `merchant_card_brands` TEXT NOT NULL DEFAULT ''"
        )
    }

    companion object {
        private const val START_VERSION = 3
        private const val END_VERSION = 4
    }
}
