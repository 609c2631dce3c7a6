/*
 * Writes the TxCaptr text element from a Boolean capture flag, using its string form.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag

import org.xmlpull.v1.XmlSerializer

internal class TxCaptrTag : AbstractTag<Boolean>() {
    override fun serialize(xml: XmlSerializer, data: Boolean?) {
        // A null flag, such as when transactionInfo is missing, is written as "true".
        xml.serializeText("TxCaptr", data?.toString() ?: "true")
    }
}
