/*
 * Serializable holder for an activation code whose toString returns only the class name, keeping
 * the code out of string output.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

data class PlugPagActivationData(val activationCode: String) : Serializable {

    private companion object {
        private const val serialVersionUID = 1L
    }

    override fun toString(): String {
        return "PlugPagActivationData"
    }

}
