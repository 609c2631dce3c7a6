/*
 * Holds, as one immutable value, the merchant identity and address, a device serial and version, a
 * start and end date, and the authorized, approved and per-method sales totals of a report.
 */
package br.com.calnolio.sdk.android.owl.domain.model.report

/**
 * Money amounts are kept as strings and counts as Long, and only the canceled fields and the
 * per-method totals may be null.
 */
data class ReportData(
    val acquirerIssuedMerchantId: String,
    val affiliationKey: String,
    val city: String,
    val complement: String,
    val contactName: String,
    val country: String,
    val displayName: String,
    val email: String,
    val neighborhood: String,
    val number: String,
    val state: String,
    val street: String,
    val taxationIdentificationNumber: String,
    val taxationIdentificationType: String,
    val zipCode: String,
    val serial: String,
    val version: String,
    val startDate: String,
    val endDate: String,
    val defaultGroup: DefaultGroupType,
    val authorizedNumber: Long,
    val authorizedAmount: String,
    val totalApproved: String,
    val canceledNumber: Long?,
    val canceledAmount: String?,
    val totalCredit: String?,
    val totalDebit: String?,
    val totalVoucher: String?,
    val totalQrCode: String?,
    val totalPix: String?
)
