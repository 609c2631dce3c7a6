/*
 * Reads fixed-width fields from a response string through a cursor, and each read moves the cursor
 * forward by the field length. Unless id and status are passed in, construction takes the first
 * three characters as id and the next three as status, so subclasses start reading at index 6.
 */
package stone.providers.commands

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import stone.utils.StringUtils

open class CommandResponseAbstract @JvmOverloads constructor(
        var id: String? = null,
        var status: Int? = null,
        response: String) {

    var response: String = response
    private var position: Int = 0
    var commandLength: Int = 0

    private fun goToIndex(length: Int) {
        position += length
    }

    fun left(): Int {
        return response.length - position
    }

    fun readBoolean(): Boolean {
        val value = readString(1)
        // A non-digit character throws NumberFormatException.
        return Integer.parseInt(value) != 0
    }

    @SuppressLint("SimpleDateFormat")
    fun readDateTime(length: Int, format: String): Date? {
        var returnDate: Date? = null
        try {
            val strDate: String = readString(length)
            // Only a field of exactly six spaces yields null without parsing. Parse failures print
            // a stack trace and also return null, with the cursor already advanced.
            if (strDate != "      ") {
                returnDate = SimpleDateFormat(format).parse(strDate)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return returnDate
    }

    fun readInt(length: Int): Int {
        val value = readString(length)
        return if (StringUtils.isEmpty(value)) 0 else Integer.parseInt(value)
    }

    fun readLong(length: Int): Long {
        val value = readString(length)
        // Unlike readInt, a blank field here throws.
        return java.lang.Long.parseLong(value)
    }

    fun readString(length: Int): String {
        // A read past the end throws before the cursor moves, so position stays unchanged.
        val value = response.substring(position, position + length)
        goToIndex(length)
        return value
    }

    fun sucessInRequest(): Boolean {
        return status != null && status!! == 0
    }

    /**
     * This block must follow the position initializer. Otherwise position would be reset to 0
     * after these reads.
     */
    init {
        this.id = id ?: readString(3)
        status = status ?: readInt(3)
    }

    override fun toString(): String {
        return "CommandResponseAbstract{" +
                "response='" + response + '\''.toString() +
                ", id='" + id + '\''.toString() +
                ", status=" + status +
                '}'.toString()
    }
}
