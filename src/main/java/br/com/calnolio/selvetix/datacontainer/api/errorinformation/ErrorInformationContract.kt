/*
 * Names the table, resource path and columns for stored error information; each column starts with
 * "error_information_", so CODE is "error_information_code".
 */
package br.com.calnolio.selvetix.datacontainer.api.errorinformation

import android.provider.BaseColumns

object ErrorInformationContract {
    const val PREFIX = "error_information_"

    object ErrorInformation : BaseColumns {
        const val RESOURCE_PATH = "errorInformation/"
        const val TABLE_NAME = "error_informations"
        const val ID = PREFIX + "id"
        const val CODE = PREFIX + "code"
        const val TRANSACTION_ID = PREFIX + "transaction_id"
        const val MESSAGE = PREFIX + "message"
        const val DATE_TIME = PREFIX + "date_time"

        /**
         * Holds all five column constants, in the order they are declared above.
         */
        val columnsProjection: Array<String> = arrayOf(ID, CODE, TRANSACTION_ID, MESSAGE, DATE_TIME)
    }
}
