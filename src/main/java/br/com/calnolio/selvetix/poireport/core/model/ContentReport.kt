package br.com.calnolio.selvetix.poireport.core.model

/**
 * One report for the POI report service: the service API path it goes to (for example
 * "v3/generic"), the property it describes, its JSON content and the app that sends it.
 */
data class ContentReport(
    val api: String,
    val propertyId: String,
    val content: String,
    val applicationId: String
)
