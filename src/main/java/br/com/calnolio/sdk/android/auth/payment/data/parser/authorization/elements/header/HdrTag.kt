/*
 * Writes the Hdr element of an authorization request. Inside it, MsgFctn with the fixed value AUTQ
 * comes first, then PrtcolVrsn, then InitgPty built from the app info. The child tags are
 * constructor parameters with defaults, so each can be replaced without changing this order.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.header

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.MsgFctnTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.PrtcolVrsnTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiAppInfo
import org.xmlpull.v1.XmlSerializer

class HdrTag(
    val msgFctnTag: MsgFctnTag = MsgFctnTag(),
    val prtcolVrsnTag: PrtcolVrsnTag = PrtcolVrsnTag(),
    val initgPtyTag: InitgPtyTag = InitgPtyTag()
) : AbstractTag<ApiAppInfo>() {

    override fun serialize(xml: XmlSerializer, data: ApiAppInfo?) {
        writeTagBlock(xml, "Hdr") {
            msgFctnTag.serialize(xml, "AUTQ")
            prtcolVrsnTag.serialize(xml)
            // A null app info still produces InitgPty, with empty ShrtNm and Id elements.
            initgPtyTag.serialize(xml, data)
        }
    }
}
