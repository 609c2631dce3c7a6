/*
 * Writes one TrckData element per non-blank track, each holding a track number and the track
 * value, with the source chosen by entry mode.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiEntryModeEnum
import org.xmlpull.v1.XmlSerializer

class TrckDataTag(
    private val trckNbTag: TrckNbTag = TrckNbTag(),
    private val trckValTag: TrckValTag = TrckValTag()
) : AbstractTag<ApiCard>() {

    private fun XmlSerializer.addTrack(trackNumber: String, trackData: String?) {
        // Blank or missing tracks are skipped entirely, so no empty TrckData appears.
        if (trackData.isNullOrBlank()) return
        openAndCloseTag("TrckData") {
            trckNbTag.serialize(this, trackNumber)
            trckValTag.serialize(this, trackData)
        }
    }

    override fun serialize(xml: XmlSerializer, data: ApiCard?) {
        // ICC and PICC send only ICC track 2. Every other mode, PICC_MAG included, sends magnetic
        // tracks 1 to 3. For example, MAG with only track 2 set yields one TrckData with TrckNb
        // "2".
        if (data?.entryMode == ApiEntryModeEnum.ICC || data?.entryMode == ApiEntryModeEnum.PICC) {
            data?.iccData?.let {
                xml.addTrack("2", it.iccTrack2)
            }
        } else {
            data?.magStripeData?.let {
                xml.addTrack("1", it.magTrack1)
                xml.addTrack("2", it.magTrack2)
                xml.addTrack("3", it.magTrack3)
            }
        }
    }

    companion object
}
