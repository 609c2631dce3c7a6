/*
 * Supplies the element name TxChanl to BasicTag; PmtCntxtTag calls it only with a non-null
 * transaction channel.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

class TxChanlTag : BasicTag() {
    override val tagName: String
        get() = "TxChanl"
}
