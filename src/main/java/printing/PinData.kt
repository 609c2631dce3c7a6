package printing

import androidx.activity.ComponentActivity
import app.printer.PrinterBridge

/**
 * Impressão enfileirada até haver impressora: [kind] 0 imprime texto, 1 imprime conteúdo base64.
 * A ponte de impressão é criada aqui quando ainda não existe.
 */
class PinData(
    private val activity: ComponentActivity,
    private val content: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val bridge = PrinterBridge.instance ?: PrinterBridge(activity, LinkedHashMap())
        when (kind) {
            0 -> PrinterBridge.printWhenReady(bridge, content)
            else -> bridge.printBase64(content)
        }
    }
}
