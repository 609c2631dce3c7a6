/*
 * Wraps an Event so Gson writes it under the JSON key onEvent.
 */
package br.com.calnolio.selvetix.hal.recorder.domain.pinpad

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EventObject(
    @Expose
    @SerializedName("onEvent")
    val data: Event
)
