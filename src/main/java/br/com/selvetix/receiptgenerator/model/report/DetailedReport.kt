/*
 * Immutable detailed report: a title over a list of DetailedReportByBrand entries.
 */
package br.com.selvetix.receiptgenerator.model.report

data class DetailedReport(
    val title: String,
    val detailedReportByBrand: List<DetailedReportByBrand>
)
