/*
 * Parses the error Bundles an installation listener receives into named fields. Only the first
 * Bundle's errorMessage string is read. It is split on "|", and fileName, message and packageName
 * take fragments 0, 1 and 2, while code is read from the bracketed number inside message. Every
 * property is lazy, and missing pieces become "" or the fallback code.
 */
package br.com.calnolio.selvetix.hal.landi.installer

import android.os.Bundle

/**
 * This type maps the return on listener
 */
class InstallationError(errorList: List<Bundle>) {

    val raw: String by lazy {
        when (errorList.isEmpty()) {
            true -> ""
            else -> errorList.first().getString(ERROR_MESSAGE_KEY, "")
        }
    }

    val fragments: List<String> by lazy {
        // Without a "|" there are no fragments, so every positional field is empty.
        when (raw.contains(FRAGMENTS_DIVISOR)) {
            true -> raw.split(FRAGMENTS_DIVISOR)
            else -> emptyList()
        }
    }

    val fileName: String by lazy {
        getByPosition(FILENAME_POSITION)
    }

    val message: String by lazy {
        getByPosition(MESSAGE_POSITION)
    }

    val code: Int by lazy {
        kotlin.runCatching {
            // For "Failed [5]" the indexes are 8 and 9, giving 5; a missing "]" or a non-number
            // between the brackets throws and yields the fallback.
            val initialIndex = message.indexOf(CODE_DIVISORS.first()) + 1
            val finalIndex = message.indexOf(CODE_DIVISORS.last())
            message.substring(initialIndex, finalIndex).toInt()
        }.getOrDefault(UNKNOWN_ERROR_CODE)
    }

    val packageName: String by lazy {
        getByPosition(PACKAGE_NAME_POSITION)
    }

    private fun getByPosition(position: Int) = fragments.getOrNull(position) ?: ""

    override fun toString() =
        "InstallationError(raw = $raw, fragments = $fragments, fileName = $fileName, message = $message, code = $code, packageName = $packageName)"

    companion object {
        private const val ERROR_MESSAGE_KEY = "errorMessage"
        private const val FRAGMENTS_DIVISOR = "|"
        private const val UNKNOWN_ERROR_CODE = -999

        private val CODE_DIVISORS = listOf("[", "]")

        const val FILENAME_POSITION = 0
        const val MESSAGE_POSITION = 1
        const val PACKAGE_NAME_POSITION = 2
    }

}
