/*
 * Gson model of a date-time response, holding the payload, a success flag and message strings
 * under capitalized JSON names.
 */
package stone.application.tms.datetime

import com.google.gson.annotations.SerializedName

data class DateTimeResponse (
    @SerializedName("Data")
    val data: Data,
    @SerializedName("Success")
    val success: Boolean,
    @SerializedName("MessageList")
    val messageList: List<String>
)
