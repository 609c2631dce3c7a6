/*
 * Lets Gson read Date fields from strings in a fixed UTC pattern with milliseconds and a literal Z
 * suffix.
 */
package br.com.calnolio.sdk.android.invoice.data.repository

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class GsonDateAdapter: JsonDeserializer<Date> {

    private val dateFormat = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        Locale.US)

    init {
        // The trailing Z is matched only as a literal, so the zone must be set here for the value
        // to be read as UTC.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): Date {
        try {
            return dateFormat.parse(jsonElement.asString)
        } catch (e: ParseException) {
            // Wrapping the parse failure in JsonParseException makes it surface as a Gson error.
            throw JsonParseException(e)
        }
    }
}
