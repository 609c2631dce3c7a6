/*
 * A Code and Message pair carried in the MessageList of both response models.
 */
package br.com.calnolio.selvetix.settings.service.domain.model.response

import com.google.gson.annotations.SerializedName

data class ResponseMessage(

    @field:SerializedName("Code")
    val code: String,

    @field:SerializedName("Message")
    val message: String
)
