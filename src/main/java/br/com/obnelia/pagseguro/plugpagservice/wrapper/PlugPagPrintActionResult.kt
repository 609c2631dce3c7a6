/*
 * Wraps a print action's integer result as a Serializable value.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

data class PlugPagPrintActionResult(
    val result: Int
) : Serializable {
    private companion object {
        /**
         * Deserializing requires this id to match the writer's.
         */
        private const val serialVersionUID = 1L
    }
}
