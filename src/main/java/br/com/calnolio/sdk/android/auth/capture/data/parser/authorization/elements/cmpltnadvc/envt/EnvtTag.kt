package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.envt

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import org.xmlpull.v1.XmlSerializer

/**
 *
 * <Envt>
 * > MrchntTag (merchant block)
 * </Envt>
 *
 * Represents the environment block in the XML, containing the merchant information.
 * By default, creates a new MrchntTag if none is provided.
 *
 * @property mrchntTag MrchntTag - The merchant block, defaults to a new instance.
 */
class EnvtTag(
    val mrchntTag: MrchntTag = MrchntTag()
) : AbstractTag<ApiCaptureRequest>() {

    /**
     * Serializes the <Envt> XML block, including the merchant information.
     *
     * @param xml The XmlSerializer instance used for serialization.
     * @param request The ApiCaptureRequest object containing the data to be serialized.
     */
    override fun serialize(xml: XmlSerializer, request: ApiCaptureRequest?) {
        openAndCloseTag(xml, "Envt") {
            // Only the merchant part of the request is passed down. A null request becomes null
            // merchant info rather than skipping the call, so MrchntTag decides what to write.
            mrchntTag.serialize(xml, request?.merchantInfo)
        }
    }

    companion object
}
