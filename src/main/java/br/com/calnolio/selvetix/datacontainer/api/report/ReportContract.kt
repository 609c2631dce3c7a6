/*
 * Collects string keys for report columns, plus a resource path, grouped by report kind in nested
 * objects. Most groups also have a columnsProjection array that puts a subset of their keys in a
 * fixed order. ReportData has no projection; its keys are camelCase.
 */
package br.com.calnolio.selvetix.datacontainer.api.report

object ReportContract {

    object Report {
        const val RESOURCE_PATH = "report/"
    }

    object ReportQrCode {
        const val WALLET_PROVIDER_ID = "wallet_provider_id"
        const val WALLET_PROVIDER_NAME = "wallet_provider_name"
        const val BRAND = "brand"
        /**
         * BRAND_ID holds the same string as BRAND, so both constants name one column.
         */
        const val BRAND_ID = "brand"
        const val BRAND_NAME = "brand_name"
        const val TRANSACTION_TYPE = "transaction_type"
        const val TOTAL_APPROVED= "total_approved"
        const val APPROVED_VALUE = "approved_value"
        const val APPROVED_TRANSACTIONS = "approved_transactions_number"
        const val CANCELLED_VALUE = "cancelled_value"
        const val CANCELLED_TRANSACTIONS = "cancelled_transactions_number"

        /**
         * Holds ten keys in declaration order. BRAND_ID has no entry of its own because BRAND
         * already carries its string.
         */
        val columnsProjection: Array<String> = arrayOf(
            WALLET_PROVIDER_ID,
            WALLET_PROVIDER_NAME,
            BRAND,
            BRAND_NAME,
            TRANSACTION_TYPE,
            TOTAL_APPROVED,
            APPROVED_VALUE,
            APPROVED_TRANSACTIONS,
            CANCELLED_VALUE,
            CANCELLED_TRANSACTIONS
        )
    }

    object ReportWallet {
        const val WALLET_PROVIDER_ID = "wallet_provider_id"
        const val WALLET_PROVIDER_NAME = "wallet_provider_name"
        const val TOTAL_APPROVED = "total_approved"
        const val APPROVED_VALUE = "approved_value"
        const val APPROVED_TRANSACTIONS = "approved_transactions_number"
        const val CANCELLED_VALUE = "cancelled_value"
        const val CANCELLED_TRANSACTIONS = "cancelled_transactions_number"

        /**
         * Lists only the five totals and counts. The wallet provider id and name keys are defined
         * above but are not in this projection.
         */
        val columnsProjection: Array<String> = arrayOf(
            TOTAL_APPROVED,
            APPROVED_VALUE,
            APPROVED_TRANSACTIONS,
            CANCELLED_VALUE,
            CANCELLED_TRANSACTIONS
        )
    }

    object ReportSummaryQrCode {
        const val WALLET_PROVIDER_ID = "wallet_provider_id"
        const val WALLET_PROVIDER_NAME = "wallet_provider_name"
        const val BRAND = "brand"
        const val TRANSACTION_TYPE = "transaction_type"
        const val APPROVED_VALUE_FROM_QR_CODE = "approved_value_from_qr_code"
        const val APPROVED_NUMBER_FROM_QR_CODE = "approved_number_from_qr_code"
        const val CANCELLED_NUMBER_FROM_QR_CODE = "cancelled_number_from_qr_code"

        /**
         * Holds only the approved value key. The number, wallet, brand and transaction type keys
         * in this group are not in it.
         */
        val columnsProjection: Array<String> = arrayOf(
            APPROVED_VALUE_FROM_QR_CODE
        )

    }
    object ReportEmergencyAid {
        const val TOTAL_APPROVED = "total_approved"
        const val APPROVED_VALUE = "approved_value"
        const val APPROVED_TRANSACTIONS = "approved_transactions_number"
        const val CANCELLED_VALUE = "cancelled_value"
        const val CANCELLED_TRANSACTIONS = "cancelled_transactions_number"

        /**
         * Holds the same five keys in the same order as the ReportWallet projection.
         */
        val columnsProjection: Array<String> = arrayOf(
            TOTAL_APPROVED,
            APPROVED_VALUE,
            APPROVED_TRANSACTIONS,
            CANCELLED_VALUE,
            CANCELLED_TRANSACTIONS
        )

    }

    object ReportSummaryEmergencyAid {
        const val APPROVED_VALUE_FROM_EMERGENCY_AID = "approved_value_from_emergency_aid"
        const val APPROVED_NUMBER_FROM_EMERGENCY_AID = "approved_number_from_emergency_aid"
        const val CANCELLED_NUMBER_FROM_EMERGENCY_AID = "cancelled_number_from_emergency_aid"

        /**
         * Holds only the approved value key, not the two number keys.
         */
        val columnsProjection: Array<String> = arrayOf(
            APPROVED_VALUE_FROM_EMERGENCY_AID
        )

    }

    /**
     * Each key here matches a ReportDataQuery property name exactly, for example QUALIFIER and
     * qualifier.
     */
    object ReportData {
        const val BRAND_ID = "brandId"
        const val BRAND_NAME = "brandName"
        const val TRANSACTION_TYPE = "transactionType"
        const val TOTAL_APPROVED_BRAND = "totalApprovedBrand"
        const val APPROVED_VALUE_BRAND = "approvedValueBrand"
        const val APPROVED_TRANSACTIONS_NUMBER = "approvedTransactionsNumber"
        const val CANCELLED_VALUE_BRAND = "cancelledValueBrand"
        const val CANCELLED_TRANSACTIONS_NUMBER = "cancelledTransactionsNumber"
        const val QUALIFIER = "qualifier"
    }

}
