/*
 * Helpers for the data layer: one pair turns a Date into text in a fixed pattern and back, and
 * another pair reads every row of an Android Cursor into a list through a row mapper the caller
 * passes in, closing the cursor when done.
 */
package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.database.Cursor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
private val LOCALE_BR = Locale.forLanguageTag("pt_BR")

fun Date.format(): String {
    // Each call builds its own SimpleDateFormat, so no formatter instance is shared between
    // threads.
    val dateFormat = SimpleDateFormat(DATE_TIME_FORMAT, LOCALE_BR)
    return dateFormat.format(this)
}

/**
 * A null cursor and a cursor with no rows both give an empty list; use closes a non-null cursor
 * even if the mapper throws.
 */
fun <T> Cursor?.toDataList(cursorMapper: (Cursor) -> T): List<T> {
    return use {
        val dataList = ArrayList<T>()
        if (this != null && moveToFirst()) {
            while (!isAfterLast()) {
                dataList.add(cursorMapper.invoke(this))
                moveToNext()
            }
        }
        dataList
    }
}

fun <T> Cursor?.toDataListOrNull(cursorMapper: (Cursor) -> T): List<T>? {
    // Unlike toDataList, a null cursor gives null here, while an empty cursor still gives an empty
    // list.
    if (this == null) return null
    return use {
        val dataList = ArrayList<T>()
        if (moveToFirst()) {
            while (!isAfterLast()) {
                dataList.add(cursorMapper.invoke(it))
                moveToNext()
            }
        }
        dataList
    }
}

fun String.toDate(): Date {
    val dateFormat = SimpleDateFormat(DATE_TIME_FORMAT, LOCALE_BR)
    // Text that does not fit the pattern makes parse throw ParseException before requireNotNull
    // runs.
    return requireNotNull(dateFormat.parse(this)) {
        "Incorrect date format, should be used format $DATE_TIME_FORMAT"
    }
}

fun String?.toDateNullSafe(): Date? {
    this ?: return null
    val dateFormat = SimpleDateFormat(DATE_TIME_FORMAT, LOCALE_BR)
    return requireNotNull(dateFormat.parse(this)) {
        "Incorrect date format, should be used format $DATE_TIME_FORMAT"
    }
}

/**
 * Same as [Date.format], for callers that pass the date as an argument.
 */
@JvmName("formatDate")
fun format(date: Date): String = date.format()

/**
 * Same as [String.toDate], for callers that pass the text as an argument.
 */
@JvmName("parseDate")
fun toDate(dateTime: String): Date = dateTime.toDate()
