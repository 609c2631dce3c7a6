package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Context
import java.io.Serializable

/**
 * Identificação do aplicativo NECESSÁRIO para chamadas do PlugPag
 */
data class PlugPagAppIdentification(@Transient val context: Context) : AppIdentification(context), Serializable {
    /**
     * Fixed serialVersionUID, as in the other Serializable data classes here.
     */
    private companion object {
        private const val serialVersionUID = 1L
    }
}
