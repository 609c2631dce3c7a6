/*
 * Names the table, resource path and columns for stored capture requests, with "capture_request_"
 * before each column name.
 */
package br.com.calnolio.selvetix.datacontainer.api.capture

import android.provider.BaseColumns

object CaptureContract {
    const val PREFIX = "capture_request_"

    object CaptureRequest : BaseColumns {
        const val RESOURCE_PATH = "captureRequest/"
        const val TABLE_NAME = "capture_requests"
        const val ID = PREFIX + "id"
        const val TRANSACTION_ID = PREFIX + "transaction_id"
        const val ICC_RELATED_DATA = PREFIX + "icc_related_data"

        /**
         * Holds all three column constants, ID first and ICC_RELATED_DATA last.
         */
        val columnsProjection: Array<String> = arrayOf(ID, TRANSACTION_ID, ICC_RELATED_DATA)
    }
}
