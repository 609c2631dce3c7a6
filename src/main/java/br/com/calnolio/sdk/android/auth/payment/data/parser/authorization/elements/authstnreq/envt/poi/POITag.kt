/*
 * Builds the <POI> element from an ApiRequest. The platform name goes to the system-name
 * serializer, then the pin pad info goes to CmpntTag, which nests it further.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.poi

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.SysNmTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

/**
 * Class responsible for organizing the <POI> action.
 *
 * @see SysNmTag
 * @see CmpntTag
 */
class POITag(
    val systemName: SysNmTag = SysNmTag(),
    val component: CmpntTag = CmpntTag()
) : AbstractTag<ApiRequest>() {

    companion object {}

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        openAndCloseTag(xml, "POI") {
            // A null request is not skipped. Both children receive null and the POI wrapper is
            // still requested.
            systemName.serialize(xml, data?.platformName)
            component.serialize(xml, data?.pinPadInfo)
        }
    }

}
