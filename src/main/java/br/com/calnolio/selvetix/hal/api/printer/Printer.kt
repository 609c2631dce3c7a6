package br.com.calnolio.selvetix.hal.api.printer

import android.content.Context
import android.graphics.Bitmap
import android.os.RemoteException

/**
 * Classe com capabilities de impressora
 *
 * @param properties propriedades do dispositivo, incluindo o contexto em "KEY_CONTEXT".
 */
abstract class Printer(
    val properties: Map<String, Any>
) {

    /**
     * Método que verifica disponibilidade de impressora
     *
     * @return verdadeiro para disponilibidade de impressora, falso caso contrário;
     */
    abstract fun hasPrinterSupport(): Boolean

    /**
     * Faz a impressora imprimir o conteúdo presente em [printerBuffer]
     *
     * @param printerBuffer Buffer a ser impresso
     * @param printCallback chamada quando termina de processar a impressora
     */
    abstract fun print(printerBuffer: PrinterBuffer, printCallback: PrintCallback)

    /**
     * Quando chamada, vai Incrementar o tamanho acumulado em disco e depois vai imprimir.
     *
     * @param printerBuffer Buffer a ser impresso
     * @param printCallback chamada quando termina de processar a impressora
     */
    fun printSavingPixelSize(printerBuffer: PrinterBuffer, printCallback: PrintCallback) {
        // Adds up Bitmap heights in pixels. Strings and customized text add nothing.
        var sizeMillimetersPrinted = 0
        printerBuffer.buffer.forEach {
            if (it is Bitmap) {
                sizeMillimetersPrinted += it.height
            }
        }

        // Throws if KEY_CONTEXT is absent or is not a Context.
        val context = properties["KEY_CONTEXT"] as Context
        // The count is stored before printing, so it grows even when print later reports an error.
        PrintPixelStorage(context).incrementPixelSizeStorage(sizeMillimetersPrinted)

        // Storage errors are caught inside PrintPixelStorage, so printing still happens.
        print(printerBuffer, printCallback)
    }

    /**
     * Metodo para obter os steps por milimetro.
     *
     * @return quantidade de passos para cada milimetro.
     */
    abstract fun getStepsForMillimeter(): Int

    /**
     * Metodo para obter os stepsToCut, usados para corte ao final da impressão.
     *
     * @return quantidade de passos para corte.
     */
    abstract fun getStepsToCut(): Int

    /**
     * Retorna o total de milimetros que já foram impressos.
     *
     * @return totalMillimeterPrinted
     * @throws RemoteException
     */
    @Throws(RemoteException::class)
    open fun getTotalMillimetersPrinted(): Int {
        val context = properties["KEY_CONTEXT"] as Context
        // Returns the stored sum of Bitmap heights, or 0 if the file is missing or unreadable.
        val readPixelStorage = PrintPixelStorage(context).readPixelStorage()

        return readPixelStorage
    }

    /**
     * Reseta o histórico de milimetros impressos, para que comece a contar do zero a partir de agora.
     */
    open fun resetTotalMillimeterPrinted(): Int {
        val context = properties["KEY_CONTEXT"] as Context
        // Overwrites the file with "0". Returns 0 whether or not the write succeeded.
        PrintPixelStorage(context).writePixelStorage(0)
        return SUCCESS_FLAG
    }

    /**
     * Obtém a largura da impressão.
     *
     * @return largura da impressao.
     */
    open fun getPrintWidth(): Int {
        // Subclasses override this when their print head is not 384 dots wide.
        return DEFAULT_PRINT_WIDTH
    }

    /**
     * Define o nível de escuridão da impressão.
     *
     * @param darkness nível de escuridão do print baseado em [DarknessLevel]
     * @return nível de escuridão do print em respectiva escala.
     */
    open fun setPrinterDarkness(darkness: DarknessLevel): Int {
        // The default reports FAILURE_FLAG, so darkness is unsupported unless a subclass overrides
        // this.
        return FAILURE_FLAG
    }

    companion object {
        const val SUCCESS_FLAG = 0
        const val FAILURE_FLAG = -1
        private const val DEFAULT_PRINT_WIDTH = 384

    }
}
