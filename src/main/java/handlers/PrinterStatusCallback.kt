package handlers

import android.os.Bundle
import app.printer.PrinterBridge
import app.printer.ResultCallback
import app.printer.SitefResultListener

/** Guarda o retorno do m-SiTef na ponte (vias para reimpressão) e o repassa ao ouvinte. */
class PrinterStatusCallback(
    val kind: Int,
    private val bridge: PrinterBridge,
    private val listener: SitefResultListener,
) : ResultCallback {
    override fun onSuccess(res: Bundle) {
        bridge.extras = res
        listener.onSuccess(res)
    }

    override fun onError(errorCode: String, errorMessage: String) {
        listener.onError(errorCode, errorMessage)
    }
}
