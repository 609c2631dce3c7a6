/*
 * Holds transaction request data with defaults; date and time are formatted in the US locale from
 * the captured datetime.
 */
package br.com.calnolio.payment.domain.transaction

import br.com.calnolio.payment.domain.enums.TransTypeEnum
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Defaults run left to right, so datetime is set before date and time read it; 14:05:09 gives time
 * "140509".
 */
data class Transaction constructor(
    val datetime: Date = Date(),
    var acquirerId: String = "16",
    var transactionType: String = TransTypeEnum.UNDEFINED.appType,
    var amount: Int = 0,
    val date: String = SimpleDateFormat("yyMMdd", Locale.US).format(datetime),
    val time: String = SimpleDateFormat("HHmmss", Locale.US).format(datetime),
    val timestamp: String = "0000000000",
    val filterSize: Int = 0,
    val filter: String = "",
    val contactlessEnabled: Int = 1
)
