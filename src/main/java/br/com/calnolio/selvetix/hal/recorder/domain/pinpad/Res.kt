/*
 * Holds a command name, output text (empty by default) and an integer result code.
 */
package br.com.calnolio.selvetix.hal.recorder.domain.pinpad

import com.google.gson.annotations.Expose

data class Res(
    @Expose
    val command: String,
    @Expose
    val output: String = "",
    @Expose
    val resultCode: Int
)
