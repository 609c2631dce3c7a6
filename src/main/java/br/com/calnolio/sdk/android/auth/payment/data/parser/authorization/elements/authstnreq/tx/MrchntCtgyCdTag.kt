package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Class responsible for organizing the <MrchntCtgyCd> action.
 *
 * The tag is only written when a merchant category code is given.
 */
class MrchntCtgyCdTag : AbstractTag<String>() {

    companion object {}

    override fun serialize(xml: XmlSerializer, data: String?) {
        // Only null skips the element; an empty string is not null and is still written.
        data?.let { writeTextTag(xml, "MrchntCtgyCd", data) }
    }

}
