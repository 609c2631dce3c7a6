package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc

import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.envt.EnvtTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx.TxTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import org.xmlpull.v1.XmlSerializer

/**
 *
 * <CmpltnAdvc>
 * > EnvtTag (environment block)
 * > TxTag (transaction block)
 * </CmpltnAdvc>
 *
 * Wraps the environment and transaction information for completion advice.
 * Provides default instances for both child tags.
 *
 * @property envtTag EnvtTag - The environment block, defaults to a new instance.
 * @property txTag TxTag - The transaction block, defaults to a new instance.
 */
class CmpltnAdvcTag(
    val envtTag: EnvtTag = EnvtTag(),
    val txTag: TxTag = TxTag()
) : AbstractTag<ApiCaptureRequest>() {

    /**
     * Serializes the <CmpltnAdvc> XML block.
     *
     * @param xml The XmlSerializer instance used for serialization.
     * @param request The ApiCaptureRequest object containing the data to be serialized.
     */
    override fun serialize(xml: XmlSerializer, request: ApiCaptureRequest?) {
        // Children are written in call order, so Envt always precedes Tx in the output; swapping
        // these two calls reorders the XML.
        openAndCloseTag(xml, "CmpltnAdvc") {
            // Both children get the same request, which may be null; nothing here checks for it.
            envtTag.serialize(xml, request)
            txTag.serialize(xml, request)
        }
    }

    companion object
}
