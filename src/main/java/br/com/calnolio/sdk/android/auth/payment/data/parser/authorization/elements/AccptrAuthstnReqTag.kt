/*
 * Writes the AccptrAuthstnReq part of an authorization request through one writeTagBlock call.
 * Inside its lambda it delegates first to HdrTag and then to AuthstnReqTag, so the header always
 * comes before the request body.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.AuthstnReqTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.header.HdrTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

class AccptrAuthstnReqTag(
    private val hdrTag: HdrTag = HdrTag(),
    private val authstnReqTag: AuthstnReqTag = AuthstnReqTag()
) : AbstractTag<ApiRequest>() {

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.writeTagBlock("AccptrAuthstnReq") {
            // HdrTag gets only appInfo; when data is null the safe call passes null on, so HdrTag
            // has to handle a null value.
            this.hdrTag.serialize(
                xml = xml,
                data = data?.appInfo
            )

            // Unlike the header, the whole request goes on, even when it is null.
            this.authstnReqTag.serialize(
                xml = xml,
                data = data
            )
        }
    }

    companion object
}
