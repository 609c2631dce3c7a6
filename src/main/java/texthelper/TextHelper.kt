package texthelper

import java.text.Normalizer

private val DIACRITICS = Regex("\\p{InCombiningDiacriticalMarks}+")

/**
 * The text without accents ("Março" gives "Marco"), as the receipt printers' fonts lack them.
 */
fun String.normalize(): String = DIACRITICS.replace(Normalizer.normalize(this, Normalizer.Form.NFD), "")
