package br.com.obnelia.pagseguro.plugpagservice.wrapper

import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.getErrorCodeOrUnknown
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.getMessageOrUnknown

interface PlugPagPrinterListener {
    fun onSuccess(result: PlugPagPrintResult)

    fun onError(result: PlugPagPrintResult)

    /**
     * A failed async print reports the failure as a print result with result -1.
     */
    fun onError(error: Throwable) =
        onError(PlugPagPrintResult(-1, error.getMessageOrUnknown(), error.getErrorCodeOrUnknown(), 0))
}
