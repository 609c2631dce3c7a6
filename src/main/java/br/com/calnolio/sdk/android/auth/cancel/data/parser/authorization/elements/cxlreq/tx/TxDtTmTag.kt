/*
 * Supplies the element name TxDtTm to the shared BasicTag serialization.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.BasicTag

internal class TxDtTmTag : BasicTag() {
    override val tagName = "TxDtTm"
}
