package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card


import android.annotation.SuppressLint
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.xmlpull.v1.XmlSerializer

/**
 * The output is written with Latin digits, so it does not depend on the device locale.
 */
@SuppressLint("SimpleDateFormat")
class XpryDtTag : BasicTag() {
    /**
     * These formatters hold state that serialize changes, so one instance must not be used from
     * two threads at once.
     */
    private val yyMMFormatter = SimpleDateFormat("yyMM")
    private val yyyyMMFormatter = SimpleDateFormat("yyyy-MM", Locale.US)

    override val tagName: String = "XpryDt"

    override fun serialize(xml: XmlSerializer, data: String?) {
        // Resetting the window on each call makes two-digit years resolve relative to the current
        // time: from 80 years back, as SimpleDateFormat's own window, so this month's or an expired
        // card keeps its century.
        yyMMFormatter.set2DigitYearStart(Calendar.getInstance().apply { add(Calendar.YEAR, -80) }.time)

        // Null data, or an IndexOutOfBoundsException from g0, leaves this null.
        var expiryDate: String? = null
        try {
            if (data != null) {
                expiryDate = data.take(4)
            }
        } catch (e: IndexOutOfBoundsException) {
        }

        // Input is read as yyMM and written as yyyy-MM; a missing or unreadable date is written
        // empty.
        val date = expiryDate?.let { yyMMFormatter.parse(it, ParsePosition(0)) }
        super.serialize(xml, date?.let { yyyyMMFormatter.format(it) })
    }
}
