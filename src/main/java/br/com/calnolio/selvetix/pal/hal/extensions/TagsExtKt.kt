package br.com.calnolio.selvetix.pal.hal.extensions

/**
 * Extract tags from EMV data given the command ("GOC", "GCR" or "FNC")
 **/
fun String?.extractTags(cmd: String): String? {
    // A null receiver, or a string too short for the start or end index, gives null instead of
    // throwing.
    return when (cmd) {
        "GOC" -> {
            try {
                this?.substring(CHIP_TAGS_DATA_INDEX)?.drop(3)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }

        "GCR" -> {
            try {
                this?.substring(CARD_TAGS_DATA_INDEX)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }

        "FNC" -> {
            try {
                // Characters 1 to 3 hold a decimal byte count, and the tag data is twice that many
                // characters from index 4. For example, "012" gives substring(4, 28).
                val tagsDataLen = this?.substring(1, 4)?.toInt()
                tagsDataLen?.let { this?.substring(4, it * 2 + 4) }
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }

        else -> {
            throw UnsupportedOperationException("Command $cmd is not supported to extract tags")
        }
    }
}

/**
 * Adds half the length of this string, zero-padded to 3 characters, to the front of it
 **/
fun String.prefixWithLen(): String {
    // Odd lengths round down. For example, "9F02" becomes "0029F02".
    return (length / 2).toString().padStart(3, '0') + this
}

/**
 * Start index of the chip tags, used for the GOC command
 */
private const val CHIP_TAGS_DATA_INDEX = 45

/**
 * Start index of the finish chip tags data, used for the FNC command
 */
private const val FINISH_CHIP_TAGS_DATA_START_INDEX = 4

/**
 * Start index of the card tags, used for the GCR command
 */
private const val CARD_TAGS_DATA_INDEX = 345
