package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

/**
 * Class responsible for organizing the <TxDtTm> action.
 *
 * Holds the transaction date and time, formatted as yyyy-MM-dd'T'HH:mm:ss.
 *
 * @see BasicTag
 */
class TxDtTmTag : BasicTag() {
    /**
     * Receives an already formatted string from TxIdTag; no date handling happens here.
     */
    override val tagName: String = "TxDtTm"
}
