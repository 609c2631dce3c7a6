/*
 * Holds a pinpad command name, its input text and two optional tag strings.
 */
package br.com.calnolio.selvetix.hal.recorder.domain.pinpad

import com.google.gson.annotations.Expose

data class Cmd(
    @Expose
    val command: String,
    @Expose
    val input: String = "",
    @Expose
    val tags: String? = null,
    @Expose
    val tagsOpt: String? = null
)
