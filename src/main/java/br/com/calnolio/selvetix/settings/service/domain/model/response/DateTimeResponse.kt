/*
 * Gson model of the date-time reply: a Success flag, optional Data holding the date-time, and
 * optional messages.
 */
package br.com.calnolio.selvetix.settings.service.domain.model.response

import com.google.gson.annotations.SerializedName

data class DateTimeResponse(
    @field:SerializedName("Data") val data: DateTimeResponseData?,
    @field:SerializedName("Success") val success: Boolean,
    @field:SerializedName("MessageList") val messageList: List<ResponseMessage>?
)
