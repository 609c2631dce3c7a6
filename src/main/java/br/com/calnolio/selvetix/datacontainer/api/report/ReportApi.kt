/*
 * Declares the report queries over a period, each taking a start Date, an end Date and a
 * stoneCode, and returning either a list of rows or a single summary. Every return type is
 * nullable, so callers must handle a null result.
 */
package br.com.calnolio.selvetix.datacontainer.api.report

import br.com.calnolio.selvetix.datacontainer.api.transaction.Status
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType
import java.util.Date

interface ReportApi {

    /**
     * Only this query and getSummaryQrCodeQuery take a TransactionType, and it may be null.
     * generateReportDetailedData takes a list of Status values instead.
     */
    fun getReportQrCodeQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String,
        transactionType: TransactionType?
    ): List<ReportQrCodeQuery>?

    fun getReportWalletQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String
    ): List<ReportWalletQuery>?

    fun getSummaryQrCodeQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String,
        transactionType: TransactionType?
    ): ReportSummaryQrCodeAidQuery?

    fun getSummaryWalletQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String
    ): ReportSummaryWalletQuery?

    fun getReportEmergencyAidQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String
    ): ReportEmergencyAidQuery?

    fun getSummaryEmergencyAidQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String
    ): ReportSummaryEmergencyAidQuery?

    fun generateReportDetailedData(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String,
        statusCode: List<Status>
    ): List<ReportDataQuery>?
}
