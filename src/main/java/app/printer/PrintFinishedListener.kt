package app.printer

import br.com.execucao.smartPOSService.printer.IOnPrintFinished

/** Fim da impressão de imagem. */
class PrintFinishedListener : IOnPrintFinished {
    override fun onPrintFinished(status: Int) {
    }
}
