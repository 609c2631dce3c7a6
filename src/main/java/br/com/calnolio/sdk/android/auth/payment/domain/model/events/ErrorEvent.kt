/*
 * Carries one mapped failure: its end time, code string and formatted detail.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.events

data class ErrorEvent(
    val time: Long = 0,
    val code: String,
    val detail: String
)
