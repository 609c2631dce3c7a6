/*
 * Names the table, resource path and columns for stored cancellations, with "cancellation_" before
 * each column name.
 */
package br.com.calnolio.selvetix.datacontainer.api.cancellation

import android.provider.BaseColumns

object CancellationContract {
    const val PREFIX = "cancellation_"

    object Cancellation : BaseColumns {
        const val RESOURCE_PATH = "cancellation"
        const val TABLE_NAME = "cancellations"
        const val ID = PREFIX + "id"
        const val ATK = PREFIX + "atk"
        const val AMOUNT = PREFIX + "amount"
        const val DATE_TIME = PREFIX + "date_time"

        /**
         * Holds all four column constants, so ATK here is "cancellation_atk".
         */
        val columnsProjection: Array<String> = arrayOf(ID, ATK, AMOUNT, DATE_TIME)
    }
}
