/*
 * Fetches the current date and time from the settings server, naming the terminal by model, serial
 * number and time zone, and by affiliation code when one is known.
 */
package br.com.calnolio.selvetix.settings.service.domain

class DateTimeRepository(
    private val affiliationCode: String?,
    private val terminalModel: String,
    private val serialNumber: String,
    private val timeZone: String,
    private val apiService: ApiService
) {

    suspend fun getDateTime(): br.com.calnolio.selvetix.settings.service.domain.model.response.DateTimeResponse {
        return apiService.getDateTime(buildMap {
            // AffiliationCode is sent only when known; a null code omits the parameter entirely.
            affiliationCode?.let {
                put("AffiliationCode", it)
            }
            // These three parameters go out on every call.
            put("Model", terminalModel)
            put("SerialNumber", serialNumber)
            put("Timezone", timeZone)
        })
    }
}
