/*
 * Writes the KEK block from encryption data: the KEKId block with the key derivation id, then the
 * encrypted key as NcrptdKey. A null data object passes null to both children, and the KEK block
 * is still opened.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData
import org.xmlpull.v1.XmlSerializer

class KEKTag(
    private val kekIdTag: KEKIdTag = KEKIdTag(),
    private val ncrptdKey: NcrptdKeyTag = NcrptdKeyTag()
) : AbstractTag<ApiEncryptionData>() {
    override fun serialize(xml: XmlSerializer, data: ApiEncryptionData?) {
        xml.writeTagBlock("KEK") {
            kekIdTag.serialize(xml, data?.keyDerivationId)
            ncrptdKey.serialize(xml, data?.encryptedKey)
        }
    }
}
