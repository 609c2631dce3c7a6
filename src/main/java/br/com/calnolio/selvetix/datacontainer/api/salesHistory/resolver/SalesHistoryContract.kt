/*
 * Holds the column names, projection and resource paths for reading sales_history_view, so queries
 * and cursor mappers use the same strings. Each column name is PREFIX plus a suffix, so ID
 * resolves to "sales_history_id". A query requests the columns in columnsProjection, and
 * salesHistoryQueryMapper then finds each of them by name. Generic holds the alias that
 * countRowsMapper reads a row count from.
 */
package br.com.calnolio.selvetix.datacontainer.api.salesHistory.resolver

import android.provider.BaseColumns

internal object SalesHistoryContract {
    /**
     * Prepended to every column name below and to Generic.COUNTER, so changing it renames all of
     * them together.
     */
    private const val PREFIX = "sales_history_"

    object SalesHistory : BaseColumns {
        const val TABLE_NAME = "sales_history_view"

        const val TABLE_CONFIG_ID = "SEQ"
        const val ID = PREFIX + "id"
        const val AMOUNT = PREFIX + "amount"
        const val CANCELLED_AMOUNT = PREFIX + "cancelled_amount"
        const val FINAL_AMOUNT = PREFIX + "final_amount"
        const val CARD_BRAND = PREFIX + "card_brand"
        /**
         * This is the same string as CARD_BRAND, so both constants name one column. The projection
         * lists it through CARD_BRAND, and the mapper reads the brand id through CARD_BRAND too.
         */
        const val CARD_BRAND_ID = PREFIX + "card_brand"
        const val CARD_BRAND_NAME = PREFIX + "card_brand_name"
        const val TRANSACTION_STATUS = PREFIX + "transaction_status"
        const val APPROVAL_DATE = PREFIX + "approval_date"
        const val CANCELLED_DATE = PREFIX + "cancelled_date"
        const val STONE_ID = PREFIX + "stone_id"
        const val REDUCED_MODALITY = PREFIX + "reduced_modality"
        const val EXTENDED_MODALITY = PREFIX + "extended_modality"
        const val HAS_MULTIPLE_CANCELLATIONS = PREFIX + "has_multiple_cancellations"
        const val IS_INSTANT_PAYMENT_TRANSACTION = PREFIX + "is_instant_payment_transaction"
        const val WALLET_ID = PREFIX + "wallet_id"
        const val CARD_PAN = PREFIX + "card_pan"
        const val QUALIFIER = PREFIX + "qualifier"

        /**
         * The mapper looks up every column by name, so reordering this array does not change what
         * it reads. A column left out here would be absent from the cursor when the mapper asks
         * for it.
         */
        val columnsProjection = arrayOf(
            ID,
            AMOUNT,
            CANCELLED_AMOUNT,
            FINAL_AMOUNT,
            CARD_BRAND,
            CARD_BRAND_NAME,
            TRANSACTION_STATUS,
            APPROVAL_DATE,
            CANCELLED_DATE,
            STONE_ID,
            REDUCED_MODALITY,
            EXTENDED_MODALITY,
            HAS_MULTIPLE_CANCELLATIONS,
            IS_INSTANT_PAYMENT_TRANSACTION,
            WALLET_ID,
            CARD_PAN,
            QUALIFIER
        )

        /**
         * The other paths are appended to this base. For example, RESOURCE_PATH_COMPLEX becomes
         * "sales_history/complex/".
         */
        internal const val RESOURCE_PATH = "sales_history/"

        internal const val RESOURCE_PATH_COMPLEX = RESOURCE_PATH + "complex/"

        /**
         * In UriMatcher patterns '#' matches one numeric segment, so this pattern matches paths
         * such as "sales_history/42".
         */
        internal const val RESOURCE_PATH_WITH_ID_MATCHER = RESOURCE_PATH + "#"

        internal const val RESOURCE_PATH_CONFIGURE_ID = RESOURCE_PATH + "configure/"
    }

    object Generic {
        /**
         * This is a val rather than a const and resolves to
         * "sales_history_count_rows_generic_field". A count query must name its result column with
         * this alias for countRowsMapper to find it.
         */
        val COUNTER = "${PREFIX}count_rows_generic_field"
    }
}
