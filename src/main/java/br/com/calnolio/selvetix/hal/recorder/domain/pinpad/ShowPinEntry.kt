/*
 * Holds the message, Long amount and digit count for a PIN entry prompt.
 */
package br.com.calnolio.selvetix.hal.recorder.domain.pinpad

import com.google.gson.annotations.Expose

data class ShowPinEntry(
    @Expose
    val message: String,
    @Expose
    val amount: Long,
    @Expose
    val digits: Int
)
