/*
 * Serializable data class holding a single integer result, with a fixed serialVersionUID.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

data class PlugPagAbortResult (val result: Int) : Serializable {
    private companion object {
        private const val serialVersionUID = 1L
    }
}
