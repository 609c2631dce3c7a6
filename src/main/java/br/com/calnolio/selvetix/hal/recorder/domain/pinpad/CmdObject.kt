/*
 * Wraps a Cmd so Gson writes it under the JSON key PinpadCommand.
 */
package br.com.calnolio.selvetix.hal.recorder.domain.pinpad

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CmdObject(
    @Expose
    @SerializedName("PinpadCommand")
    val data: Cmd
)
