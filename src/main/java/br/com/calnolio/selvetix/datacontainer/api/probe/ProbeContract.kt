/*
 * Names the two probe tables and their columns. Each column name is the table's prefix plus a
 * suffix, so ID in ProbeRequest is "probe_request_id" and ID in ProbeRequired is
 * "probe_required_id". This keeps the two tables' columns distinct when their rows are read
 * together.
 */
package br.com.calnolio.selvetix.datacontainer.api.probe

import android.provider.BaseColumns

object ProbeContract {

    object ProbeRequest : BaseColumns {
        const val PREFIX = "probe_request_"
        const val RESOURCE_PATH = "probeRequest/"
        const val TABLE_NAME = "probe_requests"
        const val ID = PREFIX + "id"
        const val TRANSACTION_ID = PREFIX + "transaction_id"
        const val STATUS = PREFIX + "status"
        const val DATE_TIME = PREFIX + "date_time"

        /**
         * Lists every column in declaration order; a new column must also be added here to be
         * returned by a query that uses this projection.
         */
        val columnsProjection: Array<String> = arrayOf(ID, TRANSACTION_ID, STATUS, DATE_TIME)
    }

    object ProbeRequired : BaseColumns {
        const val PREFIX = "probe_required_"
        const val RESOURCE_PATH = "probeRequired/"
        const val TABLE_NAME = "probe_requirements"
        const val ID = PREFIX + "id"
        const val TRANSACTION_ID = PREFIX + "transaction_id"
        const val REASON = PREFIX + "reason"
        const val DATE_TIME = PREFIX + "date_time"
        const val REASON_CODE = PREFIX + "reason_code"

        val columnsProjection: Array<String> = arrayOf(ID, TRANSACTION_ID, REASON, DATE_TIME, REASON_CODE)
    }
}
