/*
 * One Key/Value entry of terminal settings data, with a Deleted flag, mapped by Gson.
 */
package br.com.calnolio.selvetix.settings.service.domain.model.response

import com.google.gson.annotations.SerializedName

data class ResponseData(

    @field:SerializedName("Key")
    val key: String,

    @field:SerializedName("Value")
    val value: String,

    @field:SerializedName("Deleted")
    val deleted: Boolean
)
