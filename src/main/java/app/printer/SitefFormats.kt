package app.printer

import java.time.format.DateTimeFormatter

/** Formatos de data, hora e número de cupom do SiTef. */
object SitefFormats {
    private val DATE = DateTimeFormatter.ofPattern("yyyyMMdd")
    private val TIME = DateTimeFormatter.ofPattern("HHmmss")
    private val RECEIPT = DateTimeFormatter.ofPattern("yyMMddHHmmss")

    @JvmStatic
    fun datePattern(): DateTimeFormatter = DATE

    @JvmStatic
    fun timePattern(): DateTimeFormatter = TIME

    @JvmStatic
    fun receiptPattern(): DateTimeFormatter = RECEIPT
}
