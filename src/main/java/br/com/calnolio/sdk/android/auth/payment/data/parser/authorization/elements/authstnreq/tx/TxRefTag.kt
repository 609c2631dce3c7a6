package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

/**
 * Class responsible for organizing the <TxRef> action.
 * @see BasicTag
 */
class TxRefTag : BasicTag() {
    /**
     * The default reference is a UUID without dashes, 32 hex characters.
     */
    override val tagName: String = "TxRef"
}
