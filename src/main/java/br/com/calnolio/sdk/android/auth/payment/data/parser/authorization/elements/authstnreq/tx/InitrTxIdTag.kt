package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

/**
 * Class responsible for organizing the <InitrTxId> action.
 * @see BasicTag
 */
class InitrTxIdTag : BasicTag() {
    /**
     * Element name used by BasicTag; it must match the expected tag spelling exactly.
     */
    override val tagName: String = "InitrTxId"
}
