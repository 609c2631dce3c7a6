/*
 * Writes the EnvlpdData block from encryption data, with a recipient element followed by the
 * encrypted content element.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionContentTypeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData
import org.xmlpull.v1.XmlSerializer

class EnvlpdDataTag(
    private val rcptTag: RcptTag = RcptTag(),
    private val ncrptdCnttTag: NcrptdCnttTag = NcrptdCnttTag()
) : AbstractTag<ApiEncryptionData>() {
    override fun serialize(xml: XmlSerializer, data: ApiEncryptionData?) {
        xml.writeTagBlock("EnvlpdData") {
            // Only data marked ENCRYPTED_DATA is used; for any other content type, or for null
            // data, both children are still called, but with null in place of the data.
            val envlpdData = if (data?.encryptionContentType == ApiEncryptionContentTypeEnum.ENCRYPTED_DATA) {
                data
            } else null

            rcptTag.serialize(xml, envlpdData)
            ncrptdCnttTag.serialize(xml, envlpdData?.encryptedData)
        }
    }
}
