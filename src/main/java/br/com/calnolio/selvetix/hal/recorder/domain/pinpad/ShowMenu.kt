/*
 * Holds an event id, its parameter and the menu items to show.
 */
package br.com.calnolio.selvetix.hal.recorder.domain.pinpad

import com.google.gson.annotations.Expose

data class ShowMenu(
    @Expose
    val eventId: Int,
    @Expose
    val eventParam: String,
    @Expose
    val items: Array<MenuItem>
) {
    /**
     * Each entry pairs a label with an aid string.
     */
    data class MenuItem(
        @Expose
        val label: String,
        @Expose
        val aid: String
    )
}
