/*
 * Pairs an integer event id with a parameter string for Gson.
 */
package br.com.calnolio.selvetix.hal.recorder.domain.pinpad

import com.google.gson.annotations.Expose

data class Event(
    @Expose
    val id: Int,
    @Expose
    val param: String
)
