package br.com.calnolio.sdk.android.activation.domain.model.datetime.response

/**
 * Date Time Response
 *
 * Model response holding the result of the date and time request.
 *
 * @property data [data] with the current date and time
 * @property success Flag informing if was successful the process of obtain the date and time
 * @property messageList Messages returned with the response
 * @constructor Create an object [DateTimeResponse]
 */

data class DateTimeResponse (
    val data: Data,
    val success: Boolean,
    val messageList: List<String>
)
