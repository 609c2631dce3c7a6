/*
 * A sequential cursor over a fixed-width command response string. Each read takes a field of the
 * given length at the current position and then moves the position past it. The companion helpers
 * read the header: the id from characters 0–3 and the numeric status from characters 3–6.
 */
package stone.providers

import stone.utils.StringUtils

// By default reading starts after the 3-char id and the 3-char status
internal class GenericCommandResponseReader(val response: String, var position: Int = 6) {

    private fun goToIndex(quantity: Int) {
        position += quantity
    }

    internal fun readString(length: Int): String {
        // Throws StringIndexOutOfBoundsException when fewer than length characters remain, and the
        // position then does not move.
        val value = response.substring(position, position + length)
        goToIndex(length)
        return value
    }

    internal fun readBoolean(): Boolean {
        // Any digit other than 0 reads as true. A non-numeric character throws
        // NumberFormatException.
        return readString(1).toInt() != 0
    }

    internal fun readInt(length: Int): Int {
        val value = readString(length)
        // A value that StringUtils.isEmpty accepts yields 0. Any other non-numeric text throws.
        return if (StringUtils.isEmpty(value)) 0 else value.toInt()
    }

    internal fun readLong(length: Int): Long? {
        // Unlike readInt, an empty field throws NumberFormatException here. toLong never yields
        // null.
        return readString(length).toLong()
    }

    companion object {
        internal fun id(response: String): String {
            return response.substring(0, 3)
        }

        internal fun status(response: String): Int {
            return response.substring(3, 6).toInt()
        }
    }
}
