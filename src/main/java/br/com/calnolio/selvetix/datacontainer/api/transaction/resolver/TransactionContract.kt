/*
 * Defines the column names, resource paths and column projections used to read and write
 * transaction rows through the content provider. Every transaction column constant is built from
 * the shared prefix, so Card.PAN, for example, becomes "transaction_card_pan". The projections
 * nest: Cardholder feeds Card, Card feeds Transaction, and DetailedTransaction appends the
 * projections of the invoice, merchant, sub-merchant, authorization, cancellation, reversal and
 * probe contracts. TransactionDataResolver pairs these paths with queries, updates and raw SQL.
 * Its hand-written SQL spells several of these column names out literally, for example
 * transaction_status.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction.resolver

import android.provider.BaseColumns
import br.com.calnolio.selvetix.datacontainer.api.authorization.AuthorizationContract
import br.com.calnolio.selvetix.datacontainer.api.cancellation.CancellationContract
import br.com.calnolio.selvetix.datacontainer.api.invoice.InvoiceContract
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantContract
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantContract
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeContract
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalContract

internal object TransactionContract {

    /**
     * The prefix keeps these names apart from the invoice_ and customer_ columns that
     * TransactionDataResolver's SQL joins them with.
     */
    private const val PREFIX = "transaction_"

    internal object Transaction : BaseColumns {

        const val TABLE_NAME = "transactions"
        /**
         * configureInitialId in TransactionDataResolver uses this as the key and sends the chosen
         * id under it to RESOURCE_PATH_CONFIGURE_ID.
         */
        const val TABLE_CONFIG_ID = "SEQ"

        const val ID = "${PREFIX}id"
        const val AMOUNT = "${PREFIX}amount"
        const val PAYMENT_BUSINESS_MODEL = "${PREFIX}payment_business_model"
        const val ITK = "${PREFIX}itk"
        const val ORDER_ID = "${PREFIX}order_id"
        const val IS_CAPTURED = "${PREFIX}is_captured"
        const val PINPAD_USED = "${PREFIX}pinpad_used"
        const val INSTALMENT_COUNT = "${PREFIX}instalment_count"
        const val INSTALMENT_TYPE = "${PREFIX}instalment_type"
        const val ARQC = "${PREFIX}arqc"
        const val DATE_TIME = "${PREFIX}date_time"
        const val SIGNATURE = "${PREFIX}signature"
        const val STONE_CODE = "${PREFIX}stone_code"
        const val SUB_MERCHANT_REGISTERED_IDENTIFIER = "${PREFIX}sub_merchant_registered_identifier"
        const val STATUS = "${PREFIX}status"
        const val TRANSACTION_REFERENCE = "${PREFIX}reference"
        const val IS_EMERGENCY_AID = "${PREFIX}is_emergency_aid"
        /**
         * Unlike the other columns, this name has no prefix, so the column is the literal
         * "application_id".
         */
        const val APPLICATION_ID = "application_id"
        const val QUALIFIER = "${PREFIX}qualifier"

        /**
         * Updates build paths such as "transaction/42" from RESOURCE_PATH plus an id. That is the
         * shape RESOURCE_PATH_WITH_ID_MATCHER describes, because # in an Android UriMatcher
         * pattern stands for a number.
         */
        const val RESOURCE_PATH = "transaction/"
        const val RESOURCE_PATH_CONFIGURE_ID = "transaction/configure/"
        /**
         * complexQuery calls use this path to send hand-written SQL, such as joins and counts,
         * instead of a selection on a single table.
         */
        const val RESOURCE_PATH_COMPLEX = "transaction/complex/"
        const val RESOURCE_PATH_WITH_ID_MATCHER = "transaction/#"

        /**
         * Transaction's own 19 columns come first, then Card's 13 (which carry Cardholder's 1),
         * giving 19 + 13 + 1 = 33 names. Any query that passes this projection therefore gets the
         * card and cardholder fields of the same row as well.
         */
        val columnsProjection: Array<String> = arrayOf(
            ID,
            AMOUNT,
            ITK,
            ORDER_ID,
            IS_CAPTURED,
            PINPAD_USED,
            INSTALMENT_COUNT,
            INSTALMENT_TYPE,
            ARQC,
            DATE_TIME,
            TRANSACTION_REFERENCE,
            PAYMENT_BUSINESS_MODEL,
            SIGNATURE,
            STONE_CODE,
            SUB_MERCHANT_REGISTERED_IDENTIFIER,
            STATUS,
            IS_EMERGENCY_AID,
            APPLICATION_ID,
            QUALIFIER
        ) + Card.columnsProjection
    }

    internal object Card {

        const val PAN = "${PREFIX}card_pan"
        const val AID = "${PREFIX}card_aid"
        const val CVM = "${PREFIX}card_cvm"
        const val CARDHOLDER_NAME = "${PREFIX}cardholder_name"
        const val CARDHOLDER_NAME_EXTENDED = "${PREFIX}cardholder_name_extended"
        const val TRANSACTION_TYPE = "${PREFIX}card_transaction_type"
        const val VOUCHER_TYPE = "${PREFIX}card_voucher_type"
        const val APP_LABEL = "${PREFIX}card_app_label"
        const val BRAND_NAME = "${PREFIX}card_brand_name"
        const val BRAND_ID = "${PREFIX}card_brand"
        // Columns aliases
        const val BRAND = BRAND_ID
        const val ACCOUNT_BALANCE = "${PREFIX}card_account_balance"
        const val ENTRY_MODE = "${PREFIX}card_entry_mode"
        const val SERVICE_CODE = "${PREFIX}card_service_code"

        /**
         * The array ends with Cardholder's email column, so that column also reaches
         * Transaction.columnsProjection.
         */
        val columnsProjection: Array<String> = arrayOf(
            PAN,
            AID,
            CVM,
            CARDHOLDER_NAME,
            CARDHOLDER_NAME_EXTENDED,
            TRANSACTION_TYPE,
            VOUCHER_TYPE,
            APP_LABEL,
            BRAND,
            BRAND_NAME,
            ACCOUNT_BALANCE,
            ENTRY_MODE,
            SERVICE_CODE
        ) + Cardholder.columnsProjection
    }

    internal object Cardholder {

        const val EMAIL = "${PREFIX}cardholder_email"

        val columnsProjection: Array<String> = arrayOf(
            EMAIL,
        )
    }

    internal object DetailedTransaction {

        const val RESOURCE_PATH = "detailed_transaction/"
        const val RESOURCE_PATH_WITH_ID_MATCHER = "detailed_transaction/#"

        /**
         * The order of concatenation is the column order of detailed queries: the transaction
         * columns (with card and cardholder) come first, then each joined contract's projection in
         * the listed order. getDetailedTransaction passes this array explicitly.
         */
        val columnsProjection: Array<String> = Transaction.columnsProjection +
            InvoiceContract.Invoice.columnsProjection +
            MerchantContract.Merchant.columnsProjection +
            SubMerchantContract.SubMerchant.columnsProjection +
            AuthorizationContract.Authorization.columnsProjection +
            CancellationContract.Cancellation.columnsProjection +
            ReversalContract.ReversalRequest.columnsProjection +
            ReversalContract.ReversalRequired.columnsProjection +
            ProbeContract.ProbeRequest.columnsProjection +
            ProbeContract.ProbeRequired.columnsProjection
    }

    internal object Generic {

        /**
         * countApprovedPixTransactions uses this as the alias for COUNT(*), so the count comes
         * back in a column named "transaction_count_rows_generic_field".
         */
        val COUNTER = "${PREFIX}count_rows_generic_field"
    }
}
