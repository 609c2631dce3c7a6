/*
 * Supplies the element name CardDataNtryMd to BasicTag; PmtCntxtTag passes it the card's entry
 * mode value.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

class CardDataNtryMdTag : BasicTag() {
    override val tagName: String
        get() = "CardDataNtryMd"
}
