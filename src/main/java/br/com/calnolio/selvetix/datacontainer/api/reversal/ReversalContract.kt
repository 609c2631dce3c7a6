/*
 * Names the reversal request and requirement tables and their columns. Each column name is built
 * from its table's prefix, so the two tables never share a column name, just as in the probe
 * contract.
 */
package br.com.calnolio.selvetix.datacontainer.api.reversal

import android.provider.BaseColumns

object ReversalContract {

    object ReversalRequest : BaseColumns {
        const val PREFIX = "reversal_request_"
        const val RESOURCE_PATH = "reversalRequest/"
        const val TABLE_NAME = "reversal_requests"
        const val ID = PREFIX + "id"
        const val TRANSACTION_ID = PREFIX + "transaction_id"
        const val STATUS = PREFIX + "status"
        const val DATE_TIME = PREFIX + "date_time"

        val columnsProjection: Array<String> = arrayOf(ID, TRANSACTION_ID, STATUS, DATE_TIME)
    }

    object ReversalRequired : BaseColumns {
        const val PREFIX = "reversal_required_"
        const val RESOURCE_PATH = "reversalRequired/"
        const val TABLE_NAME = "reversal_requirements"
        /**
         * PREFIX + "id" gives "reversal_required_id", which differs from ReversalRequest's
         * "reversal_request_id".
         */
        const val ID = PREFIX + "id"
        const val TRANSACTION_ID = PREFIX + "transaction_id"
        const val REASON = PREFIX + "reason"
        const val DATE_TIME = PREFIX + "date_time"
        const val REASON_CODE = PREFIX + "reason_code"

        val columnsProjection: Array<String> = arrayOf(ID, TRANSACTION_ID, REASON, DATE_TIME, REASON_CODE)
    }
}
