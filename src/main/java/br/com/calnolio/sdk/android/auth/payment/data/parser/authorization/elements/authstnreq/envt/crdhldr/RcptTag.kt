/*
 * Wraps whatever the injected KEKTag writes inside a <Rcpt> element, handing it the encryption
 * data unchanged.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData
import org.xmlpull.v1.XmlSerializer

/**
 * Class responsible for organizing the <Rcpt> action.
 * @see KEKTag
 */
class RcptTag(
    val kekTag: KEKTag = KEKTag()
) : AbstractTag<ApiEncryptionData>() {

    companion object {}

    override fun serialize(xml: XmlSerializer, data: ApiEncryptionData?) {
        openAndCloseTag(xml, "Rcpt") {
            // Null data is forwarded as is; KEKTag alone decides what, if anything, appears
            // inside.
            kekTag.serialize(xml, data)
        }
    }

}
