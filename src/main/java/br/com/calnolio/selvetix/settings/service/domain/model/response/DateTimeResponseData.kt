/*
 * Payload of a date-time reply: the DateTime value, kept as a raw string.
 */
package br.com.calnolio.selvetix.settings.service.domain.model.response

import com.google.gson.annotations.SerializedName

data class DateTimeResponseData(
    @field:SerializedName("DateTime") val dateTime: String
)
