/*
 * Holds one report's per-brand totals, split by payment type into nullable lists, plus an optional
 * message that DefaultGroupDynamicTemplateMapper returns alone when every list is empty.
 */
package br.com.calnolio.sdk.android.owl.domain.model.report

data class DefaultGroupType(
    val emptyTransaction: String?,
    val creditReportDetailedByBrand: List<DomainDetailedReportByBrand>?,
    val debitReportDetailedByBrand: List<DomainDetailedReportByBrand>?,
    val voucherReportDetailedByBrand: List<DomainDetailedReportByBrand>?,
    val qrCodeReportByBrand: List<DomainDetailedReportByBrand>?,
    val pixReportByBrand: List<DomainDetailedReportByBrand>?,
    val prepaidReportByBrand: List<DomainDetailedReportByBrand>?
)
