/*
 * Throwable that carries the Date of expiry and passes no message.
 */
package br.com.calnolio.sdk.android.invoice.domain.exception

import java.util.Date

data class ExpiredException(val date: Date): Throwable()
