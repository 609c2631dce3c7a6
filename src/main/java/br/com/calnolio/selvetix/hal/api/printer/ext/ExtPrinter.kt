package br.com.calnolio.selvetix.hal.api.printer.ext

import br.com.calnolio.selvetix.hal.api.printer.PrintCallback
import br.com.calnolio.selvetix.hal.api.printer.Printer
import br.com.calnolio.selvetix.hal.api.printer.PrinterBuffer
import br.com.calnolio.selvetix.hal.api.printer.exception.PrinterException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Método reverso ao método nativo [Printer.print]
 *
 * Faz a mesma coisa que [Printer.print], mas lança execessão [PrinterException] ao invés de retornar um valor inteiro diferente
 * de [Printer.SUCCESS_FLAG] no listener
 * Exemplo de uso:
 *
 * ```
 * val printer: Printer
 *
 * try {
 *   printer.printOrThrows(printerBuffer)
 * } catch(exception: PrinterException) {
 *   val errorCode = exception.code
 *   // trata o erro
 * }
 * ```
 *
 * @param printerBuffer contem as linhas a serem impressas na impressora
 * @see PrinterException
 */
suspend fun Printer.printOrThrows(printerBuffer: PrinterBuffer) {
    // Suspends until the callback fires. Cancelling the coroutine does not stop a print that has
    // already started.
    suspendCancellableCoroutine<Unit> { continuation ->
        this.print(printerBuffer, object : PrintCallback {
            override fun onError(errorCode: Int) {
                // A second callback call would make resume throw IllegalStateException, so
                // implementations must call back exactly once.
                continuation.resumeWithException(PrinterException(errorCode))
            }

            override fun onSuccess() {
                continuation.resume(Unit)
            }

        })
    }
}
