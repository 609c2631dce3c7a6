/*
 * Serializes pin pad details into a <Cmpnt> element by handing each field to its own injected tag
 * serializer. The constructor defaults create fresh serializers, but callers can supply others.
 * Output order follows call order, so reordering the calls changes the emitted XML.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.poi

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.IdTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.PrvdrIdTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.SrlNbTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.VrsnNbTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiPinPadInfo
import org.xmlpull.v1.XmlSerializer

/**
 * Class responsible for organizing the <Cmpnt> action.
 *
 * Writes the pin pad's identification inside <Id> and its version inside <Sts>.
 *
 * @see PrvdrIdTag
 * @see IdTag
 * @see SrlNbTag
 * @see VrsnNbTag
 */
class CmpntTag(
    val prvdrIdTag: PrvdrIdTag = PrvdrIdTag(),
    val idTag: IdTag = IdTag(),
    val srlNbTag: SrlNbTag = SrlNbTag(),
    val vrsnNbTag: VrsnNbTag = VrsnNbTag()
) : AbstractTag<ApiPinPadInfo>() {

    companion object {}

    override fun serialize(xml: XmlSerializer, data: ApiPinPadInfo?) {
        openAndCloseTag(xml, "Cmpnt") {
            // With null data every child receives null. openAndCloseTag is still called for Cmpnt,
            // Id and Sts, and each child decides whether to write anything.
            openAndCloseTag(xml, "Id") {
                prvdrIdTag.serialize(xml, data?.manufacturer)
                idTag.serialize(xml, data?.model)
                srlNbTag.serialize(xml, data?.serialNumber)
            }
            openAndCloseTag(xml, "Sts") {
                vrsnNbTag.serialize(xml, data?.versionNumber)
            }
        }
    }

}
