/*
 * Gson model of the terminal settings reply, where the Data array maps to dataList of ResponseData
 * entries; every field except success may be null.
 */
package br.com.calnolio.selvetix.settings.service.domain.model.response

import com.google.gson.annotations.SerializedName

data class TerminalSettingsResponse(

    @field:SerializedName("Identifier")
    val identifier: String?,

    @field:SerializedName("Success")
    val success: Boolean,

    @field:SerializedName("MessageList")
    val messageList: List<ResponseMessage>?,

    @field:SerializedName("Data")
    val dataList: List<ResponseData>?
)
