/*
 * Writes the TxId element of a cancellation request: the given date as TxDtTm, to the second, then
 * a new reference as TxRef, both inside one TxId element.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import org.xmlpull.v1.XmlSerializer

internal class TxIdTag(
    private val dateTimeTag: TxDtTmTag = TxDtTmTag(),
    private val refTag: TxRefTag = TxRefTag(),
    private val uuidProvider: () -> String = { UUID.randomUUID().toString().replace("-", "") },
) : AbstractTag<Date>() {
    // The pattern has no zone and no milliseconds, so the default time zone applies.
    // SimpleDateFormat is not thread-safe.
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    override fun serialize(xml: XmlSerializer, data: Date?) {
        xml.openAndCloseTag("TxId") {
            // The date is formatted here, so TxDtTmTag receives text rather than a Date.
            dateTimeTag.serialize(xml = xml, data = dateFormat.format(data))
            // Each call draws a new reference, so serializing twice gives two different TxRef
            // values; the default provider strips the dashes from a random UUID, leaving 32 hex
            // characters.
            refTag.serialize(xml = xml, data = uuidProvider.invoke())
        }
    }
}
