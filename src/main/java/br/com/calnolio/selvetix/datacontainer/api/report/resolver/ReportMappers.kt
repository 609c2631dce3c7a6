/*
 * Turns the current row of an Android Cursor into report query objects, with one receiver lambda
 * per result shape. Each mapper looks up columns by name and reads only the row the cursor already
 * points at, without moving it. The caller must therefore position the cursor, for example with
 * moveToNext, before each call. Column names are fixed per mapper and must match the aliases in
 * the SQL that filled the cursor.
 */
package br.com.calnolio.selvetix.datacontainer.api.report.resolver

import android.database.Cursor

import br.com.calnolio.selvetix.datacontainer.api.merchant.resolver.getStringOrEmpty
import br.com.calnolio.selvetix.datacontainer.api.report.ReportDataQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportEmergencyAidQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportQrCodeQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportSummaryEmergencyAidQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportSummaryQrCodeAidQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportSummaryWalletQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportWalletQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType

/**
 * Reads only the two QR-code-named columns, passed positionally as approved value then approved
 * count.
 */
val reportSummaryWalletQueryMapper: Cursor.() -> ReportSummaryWalletQuery = {
    ReportSummaryWalletQuery(
        getLong(getColumnIndex("approved_value_from_qr_code")),
        getLong(getColumnIndex("approved_number_from_qr_code")))
}

/**
 * The transaction_type text must equal a TransactionType constant name exactly, case included, or
 * valueOf throws IllegalArgumentException and the whole row fails to map.
 */
val reportSummaryQrCodeQueryMapper: Cursor.() -> ReportSummaryQrCodeAidQuery = {
    val walletProviderId = getString(getColumnIndex("wallet_provider_id"))
    val walletProviderName = getString(getColumnIndex("wallet_provider_name"))
    val brand = getInt(getColumnIndex("brand"))
    val transactionType = getString(getColumnIndex("transaction_type"))
    val type = TransactionType.valueOf(transactionType)

    val approvedValueFromQrCode = getLong(getColumnIndex("approved_value_from_qr_code"))
    val approvedNumberFromQrCode = getLong(getColumnIndex("approved_number_from_qr_code"))
    val cancelledNumberFromQrCode = getLong(getColumnIndex("cancelled_number_from_qr_code"))

    ReportSummaryQrCodeAidQuery(
        walletProviderId,
        walletProviderName,
        brand,
        type,
        approvedValueFromQrCode,
        approvedNumberFromQrCode,
        cancelledNumberFromQrCode)
}

/**
 * Follows the same enum rule and adds brand_name and the approved and cancelled totals. Arguments
 * are positional, so their order must track the ReportQrCodeQuery constructor.
 */
val reportQrCodeQueryMapper: Cursor.() -> ReportQrCodeQuery = {
    val walletProviderId = getString(getColumnIndex("wallet_provider_id"))
    val walletProviderName = getString(getColumnIndex("wallet_provider_name"))
    val brand = getInt(getColumnIndex("brand"))
    val brandName = getString(getColumnIndex("brand_name"))
    val transactionType = getString(getColumnIndex("transaction_type"))
    val type = TransactionType.valueOf(transactionType)

    val totalApproved = getLong(getColumnIndex("total_approved"))

    val approvedValue = getLong(getColumnIndex("approved_value"))
    val approvedTransactionsNumber = getLong(getColumnIndex("approved_transactions_number"))
    val cancelledValue = getLong(getColumnIndex("cancelled_value"))
    val cancelledTransactionsNumber = getLong(getColumnIndex("cancelled_transactions_number"))

    ReportQrCodeQuery(
        walletProviderId,
        walletProviderName,
        brand,
        brandName,
        type,
        totalApproved,
        approvedValue,
        approvedTransactionsNumber,
        cancelledValue,
        cancelledTransactionsNumber)
}

/**
 * Mixes named and positional arguments, which Kotlin accepts only while each named argument stays
 * in its own position. Reordering them or the constructor breaks compilation.
 */
val reportWalletQueryMapper: Cursor.() -> ReportWalletQuery = {
    ReportWalletQuery(
        getString(getColumnIndex("wallet_provider_id")),
        getString(getColumnIndex("wallet_provider_name")),
        totalApprovedWallet = getLong(getColumnIndex("total_approved")),
        approvedValueWallet = getLong(getColumnIndex("approved_value")),
        getLong(getColumnIndex("approved_transactions_number")),
        cancelledValueWallet = getLong(getColumnIndex("cancelled_value")),
        getLong(getColumnIndex("cancelled_transactions_number")))
}

/**
 * Unlike the other mappers, this one expects camelCase column aliases. It fills a no-argument
 * ReportDataQuery by assigning properties inside apply.
 */
val reportResultCursorMapper: Cursor.() -> ReportDataQuery = {
    ReportDataQuery().apply {
        totalApprovedBrand = getLong(getColumnIndex("totalApprovedBrand"))
        approvedValueBrand = getLong(getColumnIndex("approvedValueBrand"))
        approvedTransactionsNumber = getLong(getColumnIndex("approvedTransactionsNumber"))
        cancelledValueBrand = getLong(getColumnIndex("cancelledValueBrand"))
        cancelledTransactionsNumber = getLong(getColumnIndex("cancelledTransactionsNumber"))
        brandId = getInt(getColumnIndex("brandId"))
        brandName = getStringOrEmpty("brandName")

        val transactionType = getString(getColumnIndex("transactionType"))
        // Converted by exact constant name, so an unknown or differently cased value throws
        // IllegalArgumentException.
        this.transactionType = TransactionType.valueOf(transactionType)

        // The index is looked up once and reused for both the null test and the read.
        val columnIndex = getColumnIndex("qualifier")
        // A SQL NULL qualifier becomes Kotlin null, and any other value is kept as its string.
        qualifier = if (isNull(columnIndex)) {
            null
        } else {
            getString(columnIndex)
        }
    }
}

/**
 * Named arguments make the column-to-property pairing independent of constructor order.
 */
val reportSummaryEmergencyAidQueryMapper: Cursor.() -> ReportSummaryEmergencyAidQuery = {
    ReportSummaryEmergencyAidQuery(
        approvedValueFromEmergencyAid = getLong(getColumnIndex("approved_value_from_emergency_aid")),
        approvedNumberFromEmergencyAid = getLong(getColumnIndex("approved_number_from_emergency_aid")),
        cancelledNumberFromEmergencyAid = getLong(getColumnIndex("cancelled_number_from_emergency_aid")))
}

/**
 * Reads the same five Long columns as the wallet mapper, without wallet identifiers, passed
 * positionally.
 */
val reportEmergencyAidQueryMapper: Cursor.() -> ReportEmergencyAidQuery = {
    ReportEmergencyAidQuery(
        getLong(getColumnIndex("total_approved")),
        getLong(getColumnIndex("approved_value")),
        getLong(getColumnIndex("approved_transactions_number")),
        getLong(getColumnIndex("cancelled_value")),
        getLong(getColumnIndex("cancelled_transactions_number")))
}
