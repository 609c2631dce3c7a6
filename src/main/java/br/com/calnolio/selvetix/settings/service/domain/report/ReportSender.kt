package br.com.calnolio.selvetix.settings.service.domain.report

/**
 * Sends a report (a JSON content) for one property to the POI report service.
 */
interface ReportSender {
    fun sendReport(content: String, propertyId: String)
}
