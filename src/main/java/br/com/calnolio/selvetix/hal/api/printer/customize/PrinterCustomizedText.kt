package br.com.calnolio.selvetix.hal.api.printer.customize

/**
 * A line of text printed with its own size and alignment.
 */
interface PrinterCustomizedText {
    fun getText(): String
    fun getTextSize(): CustomizedTextSize
    fun getAlignment(): Alignment
}
