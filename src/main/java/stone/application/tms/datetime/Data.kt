/*
 * Holds the DateTime string that Gson reads from a response's Data object.
 */
package stone.application.tms.datetime

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("DateTime")
    val dateTime: String
)
