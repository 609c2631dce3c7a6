/*
 * Wraps a ShowPinEntry so Gson writes it under the JSON key onShowPinEntry.
 */
package br.com.calnolio.selvetix.hal.recorder.domain.pinpad

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShowPinEntryObject(
    @Expose
    @SerializedName("onShowPinEntry")
    val data: ShowPinEntry
)
