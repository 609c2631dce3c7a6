/*
 * Parses a hex string holding a length-prefixed issuer script result, and tells when such a result
 * carries no bytes.
 */
package br.com.calnolio.selvetix.pal.hal.extensions

/**
 * For "x002AABB02CCDD": skips four chars "AABB", reads "02", returns "02CCDD", length byte
 * included.
 */
internal fun String.extractIssuerScriptResult(): String {
    val TAG_LEN_INDEX = (1..3)
    // The three-digit count is in bytes, so it is doubled into hex characters.
    val length = this.substring(TAG_LEN_INDEX).toInt() * 2
    val TAG_VALUE_LEN_INDEX = (FINISH_CHIP_TAGS_DATA_START_INDEX + length)..(FINISH_CHIP_TAGS_DATA_START_INDEX + length + 1)
    // Non-numeric length digits throw NumberFormatException.
    val valLength = this.substring(TAG_VALUE_LEN_INDEX).toInt() * 2
    val VALUE_INDEX = (FINISH_CHIP_TAGS_DATA_START_INDEX + length)..(FINISH_CHIP_TAGS_DATA_START_INDEX + length + 1 + valLength)
    return this.substring(VALUE_INDEX)
}
/**
 * Skips the leading char and the count at indices 1..3.
 */
private const val FINISH_CHIP_TAGS_DATA_START_INDEX = 4
/**
 * True for blank text or a single zero byte.
 */
internal fun String.isZeroBytesIssuerScriptResults():Boolean = this.isBlank() || this == "00"
