package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Class responsible for organizing the <TxCaptr> action.
 *
 * Defaults to "true" when no value is given.
 */
class TxCaptrTag : AbstractTag<Boolean>() {

    companion object {}

    override fun serialize(xml: XmlSerializer, data: Boolean?) {
        // Boolean.toString gives lowercase "true"/"false", matching the default's spelling.
        val value = if (data == null) "true" else data.toString()
        writeTextTag(xml, "TxCaptr", value)
    }

}
