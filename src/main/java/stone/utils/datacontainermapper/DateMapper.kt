/*
 * Converts between the SDK's separate date and time strings and Date, using fixed patterns.
 */
package stone.utils.datacontainermapper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val SDK_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

private const val SDK_DATE_FORMAT = "yyyy-MM-dd"

private const val SDK_TIME_FORMAT = "HH:mm:ss"

/**
 * Joins the date and time with a space to fit the combined pattern. Input that does not fit makes
 * parse throw ParseException.
 */
fun dateStringToDate(date: String, time: String): Date {
    return SimpleDateFormat(SDK_DATE_TIME_FORMAT, Locale.getDefault())
            .parse("$date $time")
}

/**
 * Each call builds its own formatter in the default locale, so no SimpleDateFormat instance is
 * shared between calls.
 */
fun dateToDateString(date: Date): String {
    return SimpleDateFormat(SDK_DATE_FORMAT, Locale.getDefault())
            .format(date)
}

fun dateToTimeString(date: Date): String {
    return SimpleDateFormat(SDK_TIME_FORMAT, Locale.getDefault())
            .format(date)
}
