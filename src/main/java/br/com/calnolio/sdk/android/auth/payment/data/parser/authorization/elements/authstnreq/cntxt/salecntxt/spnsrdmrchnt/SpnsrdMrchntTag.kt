/*
 * Writes the SpnsrdMrchnt element from ApiSponsoredMerchantInfo. Each address or identification
 * field goes to its own single-value child tag, and each child writes a text element only when its
 * value is non-null.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt.salecntxt.spnsrdmrchnt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiSponsoredMerchantInfo

import org.xmlpull.v1.XmlSerializer

class SpnsrdMrchntTag(
    val cityTag: CityTag = CityTag(),
    val pstlAdrTag: PstlAdrTag = PstlAdrTag(),
    val strtNmTag: StrtNmTag = StrtNmTag(),
    val taxIdNbTag: TaxIdNbTag = TaxIdNbTag(),
    val regdIdrTag: RegdIdrTag = RegdIdrTag()
) : AbstractTag<ApiSponsoredMerchantInfo>() {
    /**
     * Children are written in a fixed order: City, PstlAdr, StrtNm, TaxIdNb, then RegdIdr. Every
     * child skips a null value, so null data or all-null fields leave this block adding nothing.
     */
    override fun serialize(xml: XmlSerializer, data: ApiSponsoredMerchantInfo?) = xml.write("SpnsrdMrchnt") {
        cityTag.serialize(xml, data?.city)
        pstlAdrTag.serialize(xml, data?.postalAddress)
        strtNmTag.serialize(xml, data?.streetName)
        taxIdNbTag.serialize(xml, data?.taxIdentificationNumber)
        regdIdrTag.serialize(xml, data?.registeredIdentifier)
    }

    companion object
}
