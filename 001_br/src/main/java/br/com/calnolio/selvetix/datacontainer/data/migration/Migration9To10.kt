package br.com.calnolio.selvetix.datacontainer.data.migration

import R0.a_2
import U0.b_2

class Migration9To10 : a_2(START_VERSION, END_VERSION) {

    override fun migrate(database: b_2) {
        database as V0.b_2
        database.a(
            "ALTER TABLE `merchants` " +
                    "ADD COLUMN `merchant_affiliation_key` TEXT NOT NULL DEFAULT ''"
        )
    }

    companion object {

        private const val START_VERSION = 9
        private const val END_VERSION = 10

    }

}
