/*
 * Names the invoices table, its resource paths and the column names for an invoice row, with
 * customer and instant payment columns flattened into the same row. Each group's names start with
 * its own prefix, which keeps all twenty projected names distinct. Invoice.columnsProjection joins
 * the three groups' arrays, so its columns run invoice, then customer, then instant payment.
 */
package br.com.calnolio.selvetix.datacontainer.api.invoice

import android.provider.BaseColumns

object InvoiceContract {

    const val INVOICE_PREFIX = "invoice_"

    /**
     * Implementing BaseColumns adds the standard _ID and _COUNT names, which are separate from the
     * prefixed ID below.
     */
    object Invoice : BaseColumns {
        const val RESOURCE_PATH = "invoice/"
        /**
         * Appends '#', the UriMatcher wildcard for one numeric path segment, giving "invoice/#".
         */
        const val RESOURCE_PATH_WITH_ID_MATCHER = RESOURCE_PATH + "#"

        const val TABLE_NAME = "invoices"

        const val ID = INVOICE_PREFIX + "id"
        const val PAYMENT_ORDER_ID = INVOICE_PREFIX + "payment_order_id"
        const val TRANSACTION_ID = INVOICE_PREFIX + "transaction_id"
        const val PAYMENT_TYPE = INVOICE_PREFIX + "payment_type"
        const val AMOUNT = INVOICE_PREFIX + "amount"
        const val CURRENCY = INVOICE_PREFIX + "currency"
        const val WALLET_PROVIDER_ID = INVOICE_PREFIX + "wallet_provider_id"
        const val WALLET_PROVIDER_NAME = INVOICE_PREFIX + "wallet_provider_name"
        const val CREATED_AT = INVOICE_PREFIX + "created_at"
        const val EXPIRES_AT = INVOICE_PREFIX + "expires_at"


        // Invoice columns followed by the customer and instant payment columns
        val columnsProjection = (arrayOf(
                        ID,
                        PAYMENT_ORDER_ID,
                        TRANSACTION_ID,
                        PAYMENT_TYPE,
                        AMOUNT,
                        CURRENCY,
                        WALLET_PROVIDER_ID,
                        WALLET_PROVIDER_NAME,
                        CREATED_AT,
                        EXPIRES_AT
                ) + Customer.columnsProjection) +
                InstantPayment.columnsProjection

    }

    object Customer {
        private const val CUSTOMER_PREFIX = "customer_"

        const val ACCOUNTHOLDER_NUMBER = CUSTOMER_PREFIX + "accountholder_number"
        const val ACCOUNTHOLDER_NAME = CUSTOMER_PREFIX + "accountholder_name"
        const val CUSTOMER_WALLET_PROVIDER_ID = CUSTOMER_PREFIX + "wallet_provider_id"
        const val CUSTOMER_WALLET_PROVIDER_NAME = CUSTOMER_PREFIX + "wallet_provider_name"


        /**
         * The order is number then name, unlike the Customer data class constructor, so positions
         * here do not line up with its parameters.
         */
        val columnsProjection = arrayOf(
                ACCOUNTHOLDER_NUMBER,
                ACCOUNTHOLDER_NAME,
                CUSTOMER_WALLET_PROVIDER_ID,
                CUSTOMER_WALLET_PROVIDER_NAME
        )
    }

    object InstantPayment {
        private const val INSTANT_PAYMENT_PREFIX = "instant_payment_"

        const val ID = INSTANT_PAYMENT_PREFIX + "id"
        const val AMOUNT = INSTANT_PAYMENT_PREFIX + "amount"
        const val FEE = INSTANT_PAYMENT_PREFIX + "fee"
        const val CREATED_AT = INSTANT_PAYMENT_PREFIX + "created_at"
        const val APPROVED_AT = INSTANT_PAYMENT_PREFIX + "approved_at"
        const val REFUSED_AT = INSTANT_PAYMENT_PREFIX + "refused_at"


        val columnsProjection = arrayOf(
                ID,
                AMOUNT,
                FEE,
                CREATED_AT,
                APPROVED_AT,
                REFUSED_AT
        )
    }

    const val INVOICE = "invoice"
}
