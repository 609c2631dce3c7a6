package app.printer

import br.com.execucao.smartPOSService.printer.IOnPrintFinished

/** Fim da impressão de texto. */
class TextPrintListener : IOnPrintFinished {
    override fun onPrintFinished(status: Int) {
    }
}
