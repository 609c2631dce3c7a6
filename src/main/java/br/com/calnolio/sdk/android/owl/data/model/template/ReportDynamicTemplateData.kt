/*
 * Converts a ReportData into a DynamicTemplateData subclass that carries the same report fields.
 * The companion factory copies each field by name, and only defaultGroup is reshaped, into nested
 * lists by DefaultGroupDynamicTemplateMapper. Amounts and totals are kept as Strings, while the
 * authorized and canceled counts are Longs.
 */
package br.com.calnolio.sdk.android.owl.data.model.template

import br.com.calnolio.sdk.android.owl.data.model.DynamicTemplateData
import br.com.calnolio.sdk.android.owl.domain.model.report.DefaultGroupDynamicTemplateMapper
import br.com.calnolio.sdk.android.owl.domain.model.report.ReportData

/**
 * Because this is a data class, equals, hashCode, toString and copy cover all thirty constructor
 * properties. Every property is a var, so changing one after the object is stored in a hashed
 * collection changes its hash. Only canceledNumber, canceledAmount and the five per-method totals
 * may be null. defaultGroup is a list of rows whose cells are untyped.
 */
data class ReportDynamicTemplateData(
    var acquirerIssuedMerchantId: String,
    var affiliationKey: String,
    var city: String,
    var complement: String,
    var contactName: String,
    var country: String,
    var displayName: String,
    var email: String,
    var neighborhood: String,
    var number: String,
    var state: String,
    var street: String,
    var taxationIdentificationNumber: String,
    var taxationIdentificationType: String,
    var zipCode: String,
    var serial: String,
    var version: String,
    var startDate: String,
    var endDate: String,
    var defaultGroup: List<List<Any>>,
    var authorizedNumber: Long,
    var authorizedAmount: String,
    var totalApproved: String,
    var canceledNumber: Long?,
    var canceledAmount: String?,
    var totalCredit: String?,
    var totalDebit: String?,
    var totalVoucher: String?,
    var totalQrCode: String?,
    var totalPix: String?
) : DynamicTemplateData() {

    /**
     * The factory lives here so callers can build an instance from the class name, without an
     * existing object.
     */
    companion object {
        /**
         * No field is validated or defaulted. A null canceledAmount or totalPix in reportData
         * stays null here. Every field except defaultGroup is assigned directly from the property
         * with the same name.
         */
        fun fromDomainReportData(reportData: ReportData): ReportDynamicTemplateData {
            // Named arguments tie each value to its parameter, so reordering the constructor
            // parameters does not swap fields.
            return ReportDynamicTemplateData(
                acquirerIssuedMerchantId = reportData.acquirerIssuedMerchantId,
                affiliationKey = reportData.affiliationKey,
                city = reportData.city,
                complement = reportData.complement,
                contactName = reportData.contactName,
                country = reportData.country,
                displayName = reportData.displayName,
                email = reportData.email,
                neighborhood = reportData.neighborhood,
                number = reportData.number,
                state = reportData.state,
                street = reportData.street,
                taxationIdentificationNumber = reportData.taxationIdentificationNumber,
                taxationIdentificationType = reportData.taxationIdentificationType,
                zipCode = reportData.zipCode,
                serial = reportData.serial,
                version = reportData.version,
                startDate = reportData.startDate,
                endDate = reportData.endDate,
                defaultGroup = DefaultGroupDynamicTemplateMapper.fromDefaultGroupType(reportData.defaultGroup),
                authorizedNumber = reportData.authorizedNumber,
                authorizedAmount = reportData.authorizedAmount,
                totalApproved = reportData.totalApproved,
                canceledNumber = reportData.canceledNumber,
                canceledAmount = reportData.canceledAmount,
                totalCredit = reportData.totalCredit,
                totalDebit = reportData.totalDebit,
                totalVoucher = reportData.totalVoucher,
                totalQrCode = reportData.totalQrCode,
                totalPix = reportData.totalPix
            )
        }
    }
}
