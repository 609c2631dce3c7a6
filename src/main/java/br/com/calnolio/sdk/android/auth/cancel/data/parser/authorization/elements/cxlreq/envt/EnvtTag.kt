/*
 * Writes the Envt element by splitting the cancellation data into device info for the POI child
 * and merchant info for the Mrchnt child.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.envt

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

private const val XML_TAG = "Envt"

internal class EnvtTag(private val mrchntTag: MrchntTag = MrchntTag(),
                       private val poiTag: POITag = POITag()
) : AbstractTag<InternalCancellation>() {

    override fun serialize(xml: XmlSerializer, data: InternalCancellation?) {
        openAndCloseTag(xml, XML_TAG) {
            // POI is written before Mrchnt even though the constructor lists them the other way
            // round. With null data, both children receive null.
            poiTag.serialize(xml, data?.deviceInfo)
            mrchntTag.serialize(xml, data?.merchantInfo)
        }
    }

    companion object
}
