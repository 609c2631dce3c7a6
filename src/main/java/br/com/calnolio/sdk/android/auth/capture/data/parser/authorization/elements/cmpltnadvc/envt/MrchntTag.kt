package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.envt

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.IdTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiMerchantInfo
import org.xmlpull.v1.XmlSerializer

/**
 *
 * <Mrchnt>
 * > <Id> IdTag (merchant id) </Id>
 * </Mrchnt>
 *
 * Represents the merchant block in the XML, containing the merchant id.
 * By default, creates a new IdTag if none is provided.
 *
 * @property idTag IdTag - The merchant id block, defaults to a new instance.
 */
class MrchntTag(
    val idTag: IdTag = IdTag()
) : AbstractTag<ApiMerchantInfo>() {

    /**
     * Serializes the <Mrchnt> XML block, including the merchant id using IdTag.
     *
     * @param xml The XmlSerializer instance used for serialization.
     * @param info The ApiMerchantInfo object containing the data to be serialized.
     */
    override fun serialize(xml: XmlSerializer, info: ApiMerchantInfo?) {
        openAndCloseTag(xml, "Mrchnt") {
            // The Id element is opened here, so idTag writes only what goes inside it.
            openAndCloseTag(xml, "Id") {
                // A null info passes a null id; the Mrchnt and Id calls above run regardless.
                idTag.serialize(xml, info?.id)
            }
        }
    }

    companion object
}
