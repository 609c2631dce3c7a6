/*
 * Writes a TxId element that holds a newly generated timestamp in TxDtTm and then a reference in
 * TxRef. Callers can pass their own date and reference providers to fix both values.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import org.xmlpull.v1.XmlSerializer

class TxIdTag(
    private val txDtTmTag : TxDtTmTag = TxDtTmTag(),
    private val txRefTag : TxRefTag = TxRefTag(),
    private val dateProvider: () -> Date = { Date() },
    private val uuidProvider: () -> String = { UUID.randomUUID().toString().replace("-","") }
) : AbstractTag<Void?>() {

    // Formats in the default time zone on a 24-hour clock, with no milliseconds or offset.
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    override fun serialize(xml: XmlSerializer, data: Void?) {
        openAndCloseTag(xml, "TxId") {
            val formattedDate = dateFormat.format(dateProvider())
            txDtTmTag.serialize(xml, formattedDate)
            // The random UUID has its hyphens removed, leaving 32 hex characters.
            txRefTag.serialize(xml, uuidProvider())
        }
    }

    companion object
}
