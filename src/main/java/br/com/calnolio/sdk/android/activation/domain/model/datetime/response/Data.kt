/*
 * Holds a single date-time string as the response's data payload.
 */
package br.com.calnolio.sdk.android.activation.domain.model.datetime.response

data class Data (
    val dateTime : String
)
