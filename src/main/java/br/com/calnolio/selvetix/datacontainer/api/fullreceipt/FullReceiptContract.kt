/*
 * Names the columns of the full_receipt view; as in the other contracts, each column is PREFIX
 * plus a field, so ID is "full_receipt_id".
 */
package br.com.calnolio.selvetix.datacontainer.api.fullreceipt

object FullReceiptContract {
    const val PREFIX = "full_receipt_"

    /**
     * Unlike the table contracts, this object does not implement BaseColumns, and it names a
     * VIEW_NAME rather than a TABLE_NAME.
     */
    object FullReceipt {
        const val RESOURCE_PATH = "full_receipt/"
        const val VIEW_NAME = "full_receipt"
        const val ID = PREFIX + "id"
        const val TRANSACTION_STATUS = PREFIX + "transaction_status"
        const val AUT = PREFIX + "aut"
        const val STONE_ID = PREFIX + "stone_id"
        const val ARQC = PREFIX + "arqc"
        const val AID = PREFIX + "aid"
        const val CARD_NAME = PREFIX + "card_name"
        const val COMPANY_TAX_TYPE = PREFIX + "company_tax_type"
        const val COMPANY_TAX_NUMBER = PREFIX + "company_tax_number"
        const val COMPANY_NAME = PREFIX + "company_name"
        const val COMPANY_ADDRESS_CITY = PREFIX + "company_address_city"
        const val COMPANY_ADDRESS_STATE = PREFIX + "company_address_state"

        /**
         * Holds all twelve column constants in declaration order, with the company columns last.
         */
        val columnsProjection: Array<String> = arrayOf(
            ID, TRANSACTION_STATUS, AUT, STONE_ID, ARQC, AID, CARD_NAME, COMPANY_TAX_TYPE,
            COMPANY_TAX_NUMBER, COMPANY_NAME, COMPANY_ADDRESS_CITY, COMPANY_ADDRESS_STATE
        )
    }
}
