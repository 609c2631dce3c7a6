/*
 * Declares the Retrofit endpoints as suspend functions, so callers must invoke them from a
 * coroutine. Terminal settings are fetched by POSTing a request body with a fixed service-name
 * header, and the date-time call is a GET whose query parameters come from the given map.
 */
package br.com.calnolio.selvetix.settings.service.domain

import br.com.calnolio.selvetix.settings.service.domain.model.request.TerminalSettingsRequest
import br.com.calnolio.selvetix.settings.service.domain.model.response.DateTimeResponse
import br.com.calnolio.selvetix.settings.service.domain.model.response.TerminalSettingsResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService {

    @POST("v2/terminalsettings")
    @Headers("PHC-ServiceName:tms-poiactivation-v2")
    suspend fun getTerminalSettings(
        @Body
        terminalSettingsRequest: TerminalSettingsRequest
    ): TerminalSettingsResponse

    @GET("v1/DateTime")
    suspend fun getDateTime(@QueryMap options: Map<String, String>): DateTimeResponse


}
