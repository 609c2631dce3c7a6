/*
 * One reported failure: end time (0 by default), code and detail.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain.model.events

data class ErrorEvent (
    val time: Long = 0L,
    val code: String,
    val detail: String
)
