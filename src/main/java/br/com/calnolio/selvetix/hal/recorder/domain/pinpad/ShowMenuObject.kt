/*
 * Wraps a ShowMenu so Gson writes it under the JSON key onShowMenu.
 */
package br.com.calnolio.selvetix.hal.recorder.domain.pinpad

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShowMenuObject(
    @Expose
    @SerializedName("onShowMenu")
    val data: ShowMenu
)
