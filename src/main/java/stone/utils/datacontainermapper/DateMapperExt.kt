package stone.utils.datacontainermapper

import java.util.Date

/*
 * Receiver forms of the mapper functions, as TransactionMapper calls them.
 */
fun Date.dateToDateString(): String = dateToDateString(this)

fun Date.dateToTimeString(): String = dateToTimeString(this)

fun String.dateStringToDate(time: String): Date = dateStringToDate(this, time)
