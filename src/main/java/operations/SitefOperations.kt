/*
 * Builds a SitefManager whose cfg map is filled from the configuration read through
 * SitefManager.lock. Each optional setting is copied only when non-null, so a missing one adds no
 * key.
 */
package operations

import android.content.Context
import app.printer.SitefManager

/** Cria operações SiTef já com a configuração salva (endereço, empresa, operador...). */
object SitefOperations {
    @JvmStatic
    fun create(context: Context): SitefManager {
        val operation = SitefManager()
        val config = SitefManager.lock.getInstance(context).readConfig()
        config.enderecoSitef?.let { operation.cfg["enderecoSitef"] = it }
        config.empresaSitef?.let { operation.cfg["empresaSitef"] = it }
        config.operador?.let { operation.cfg["operador"] = it }
        config.cnpjCpf?.let { operation.cfg["cnpjCpf"] = it }
        config.cnpjAutomacao?.let { operation.cfg["cnpjAutomacao"] = it }
        config.timeoutColeta?.let { operation.cfg["timeoutColeta"] = it }
        // This value is written unconditionally, as the text form of the setting.
        operation.cfg["acessibilidadeVisual"] = config.acessibilidadeVisual.toString()
        return operation
    }
}
