/*
 * Writes the AuthstnReq block by handing the same ApiRequest to EnvtTag, CntxtTag and TxTag, in
 * that fixed order, inside one writeTagBlock call. Each child picks out the fields it needs, so
 * the order of the elements in the output follows the order of the calls here.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt.CntxtTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.EnvtTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.TxTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

class AuthstnReqTag(
    private val envtTag: EnvtTag = EnvtTag(),
    private val cntxtTag: CntxtTag = CntxtTag(),
    private val txTag: TxTag = TxTag(),
) : AbstractTag<ApiRequest>() {

    /**
     * A null data is passed to every child unchanged; the children decide what to write for it.
     */
    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.writeTagBlock("AuthstnReq") {
            this.envtTag.serialize(
                xml = xml,
                data = data
            )

            this.cntxtTag.serialize(
                xml = xml,
                data = data
            )

            // TxTag is called last, so its output always follows the context element.
            this.txTag.serialize(
                xml = xml,
                data = data
            )
        }
    }

    companion object
}
