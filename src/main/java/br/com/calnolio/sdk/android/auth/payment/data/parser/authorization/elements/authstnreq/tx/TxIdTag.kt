/*
 * Creates a new transaction identifier on each serialize call. The current date goes into
 * TxDtTmTag and a random reference into TxRefTag, both inside <TxId>. Both providers are
 * injectable so callers can fix the values.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.xmlpull.v1.XmlSerializer

/**
 * Class responsible for organizing the <TxId> action.
 *
 * @see TxDtTmTag
 * @see TxRefTag
 */
class TxIdTag(
    val txDtTmTag: TxDtTmTag = TxDtTmTag(),
    val txRefTag: TxRefTag = TxRefTag(),

    // Provider functions
    val dateProvider: () -> Date = { Date() },
    val uuidProvider: () -> String = { UUID.randomUUID().toString().replace("-", "") }
) : AbstractTag<Void?>() {

    companion object

    // Locale.US keeps digits independent of the device locale. The output has seconds but no
    // milliseconds or zone.
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    override fun serialize(xml: XmlSerializer, data: Void?) {
        openAndCloseTag(xml, "TxId") {
            // The default uuidProvider turns a 36-character UUID into 32 hex characters by
            // dropping its four hyphens.
            val date = dateProvider.invoke()
            txDtTmTag.serialize(xml, dateFormat.format(date))
            txRefTag.serialize(xml, uuidProvider.invoke())
        }
    }

}
