package br.com.selvetix.receiptgenerator.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats receipt dates with the pt-BR locale.
 */
object DateHelper {
    private val locale = Locale("pt", "BR")

    fun formatDateToString(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, locale).format(date)
}
