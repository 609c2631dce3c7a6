package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.CmpltnAdvcTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.header.HdrTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import org.xmlpull.v1.XmlSerializer

/**
 *
 * <AccptrCmpltnAdvc>
 * > HdrTag (capture header)
 * > CmpltnAdvcTag (completion advice with environment and transaction)
 * </AccptrCmpltnAdvc>
 *
 * Tag that wraps the header and the completion advice (environment + transaction).
 *
 * @property hdrTag HdrTag - The XML header section.
 * @property cmpltnAdvcTag CmpltnAdvcTag - The completion advice containing environment and transaction.
 */
class AccptrCmpltnAdvcTag(
    val hdrTag: HdrTag = HdrTag(),
    val cmpltnAdvcTag: CmpltnAdvcTag = CmpltnAdvcTag()
) : AbstractTag<ApiCaptureRequest>() {

    /**
     * Serializes the <AccptrCmpltnAdvc> XML block.
     *
     * @param xml The XmlSerializer instance used for serialization.
     * @param request The ApiCaptureRequest object containing the data to be serialized.
     */
    override fun serialize(xml: XmlSerializer, request: ApiCaptureRequest?) {
        // Serialization streams to the writer, so the call order below fixes the element order:
        // Hdr is always written before CmpltnAdvc inside AccptrCmpltnAdvc.
        openAndCloseTag(xml, "AccptrCmpltnAdvc") {
            // The header receives no request, so a null request never reaches it.
            hdrTag.serialize(xml)
            cmpltnAdvcTag.serialize(xml, request)
        }
    }

    companion object
}
