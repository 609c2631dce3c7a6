/*
 * Names the merchant resource paths, table and columns; every column name is built from one shared
 * prefix, and the merchant projection appends the address columns after its own.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

import android.provider.BaseColumns

object MerchantContract {
    /**
     * Every column name starts with this, so ID becomes "merchant_id".
     */
    const val PREFIX = "merchant_"

    /**
     * MerchantCommand uses this when no acquirer code is given.
     */
    const val DEFAULT_ACQUIRER_CODE = "08"

    /**
     * Although it implements BaseColumns, its projection lists its own ID ("merchant_id") rather
     * than BaseColumns' "_id".
     */
    object Merchant: BaseColumns {
        const val RESOURCE_PATH = "merchant/"
        const val RESOURCE_PATH_WITH_ID = "merchant/*"
        const val TABLE_NAME = "merchants"
        const val ID = PREFIX + "id"
        const val ACQUIRER_CODE = PREFIX + "acquirer_code"
        const val STONE_CODE = PREFIX + "stone_code"
        const val SAK = PREFIX + "sak"
        const val DISPLAY_NAME = PREFIX + "display_name"
        const val MCC = PREFIX + "mcc"
        const val TAX_IDENTIFICATION_TYPE = PREFIX + "tax_identification_type"
        const val TAX_IDENTIFICATION_NUMBER = PREFIX + "tax_identification_number"
        const val CURRENCY_CODE = PREFIX + "currency_code"
        const val PHONE_NUMBER = PREFIX + "phone_number"
        const val EMAIL = PREFIX + "email"
        const val SHORT_NAME = PREFIX + "short_name"
        const val CARD_BRANDS = PREFIX + "card_brands"
        const val AFFILIATION_KEY = PREFIX + "affiliation_key"
        const val LEGAL_NAME = PREFIX + "legal_name"

        /**
         * The 15 merchant columns come first (ID at index 0, LEGAL_NAME at 14), then the 7 address
         * columns from index 15, for 22 in all.
         */
        val columnsProjection = arrayOf(
            ID,
            ACQUIRER_CODE,
            STONE_CODE, SAK,
            DISPLAY_NAME, MCC,
            TAX_IDENTIFICATION_TYPE, TAX_IDENTIFICATION_NUMBER,
            CURRENCY_CODE,
            PHONE_NUMBER,
            EMAIL,
            SHORT_NAME,
            CARD_BRANDS,
            AFFILIATION_KEY,
            LEGAL_NAME,
        ) + Address.columnsProjection
    }

    /**
     * Inside this contract, Address means this nested object; its columns use the same merchant
     * prefix and appear in Merchant.columnsProjection.
     */
    object Address {
        const val STREET = PREFIX + "street"
        const val NUMBER = PREFIX + "number"
        const val COMPLEMENT = PREFIX + "complement"
        const val NEIGHBORHOOD = PREFIX + "neighborhood"
        const val ZIP_CODE = PREFIX + "zip_code"
        const val CITY = PREFIX + "city"
        const val STATE = PREFIX + "state"

        /**
         * This order, STREET through STATE, sets the positions of these columns at the end of the
         * merchant projection.
         */
        val columnsProjection = arrayOf(
            STREET, NUMBER, COMPLEMENT, NEIGHBORHOOD, ZIP_CODE, CITY, STATE
        )
    }
}
