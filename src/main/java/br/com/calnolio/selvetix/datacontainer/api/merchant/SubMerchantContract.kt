/*
 * Defines the column names, table name, content paths and projections for storing sub-merchants,
 * with each address flattened into the same row. Every column name shares one prefix. The
 * sub-merchant projection puts its own five columns before the seven address columns.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

import android.provider.BaseColumns

object SubMerchantContract {

    const val PREFIX = "sub_merchant_"

    object Address {
        const val STREET: String = "${PREFIX}street"
        const val NUMBER: String = "${PREFIX}number"
        const val COMPLEMENT: String = "${PREFIX}complement"
        const val NEIGHBORHOOD: String = "${PREFIX}neighborhood"
        const val ZIP_CODE: String = "${PREFIX}zip_code"
        const val CITY: String = "${PREFIX}city"
        const val STATE: String = "${PREFIX}state"

        val columnsProjection = arrayOf(
            STREET,
            NUMBER,
            COMPLEMENT,
            NEIGHBORHOOD,
            ZIP_CODE,
            CITY,
            STATE,
        )
    }

    object SubMerchant : BaseColumns {

        const val ID: String = "${PREFIX}id"
        const val PARENT_STONE_CODE = "${PREFIX}parent_stone_code"
        const val TAX_IDENTIFICATION_NUMBER = "${PREFIX}tax_identification_number"
        const val REGISTERED_IDENTIFIER = "${PREFIX}registered_identifier"
        const val MCC = "${PREFIX}mcc"

        const val TABLE_NAME = "subMerchants"
        const val RESOURCE_PATH = "sub_merchant/"
        /**
         * The # wildcard matches a numeric id path segment, as in UriMatcher patterns.
         */
        const val RESOURCE_PATH_WITH_ID = "sub_merchant/#"

        /**
         * Callers reading cursor columns by index rely on this order: the five sub-merchant
         * columns first, then the seven address columns, twelve in total.
         */
        val columnsProjection = arrayOf(
            ID,
            PARENT_STONE_CODE,
            TAX_IDENTIFICATION_NUMBER,
            REGISTERED_IDENTIFIER,
            MCC,
        ) + Address.columnsProjection
    }

}
