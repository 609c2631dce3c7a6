/*
 * Names the table, resource path and columns for stored authorizations; each column name is PREFIX
 * plus a field, so ID is "authorization_id".
 */
package br.com.calnolio.selvetix.datacontainer.api.authorization

import android.provider.BaseColumns

object AuthorizationContract {
    const val PREFIX = "authorization_"

    object Authorization : BaseColumns {
        const val RESOURCE_PATH = "authorization/"
        const val TABLE_NAME = "authorizations"
        const val ID = PREFIX + "id"
        const val TRANSACTION_ID = PREFIX + "transaction_id"
        const val ATK = PREFIX + "atk"
        const val AMOUNT_AUTHORIZED = PREFIX + "amount_authorized"
        const val CODE = PREFIX + "code"
        const val DATE_TIME = PREFIX + "date_time"

        /**
         * Holds all six column constants above, in the order they are declared.
         */
        val columnsProjection: Array<String> = arrayOf(
            ID, TRANSACTION_ID, ATK, AMOUNT_AUTHORIZED, CODE, DATE_TIME
        )
    }
}
