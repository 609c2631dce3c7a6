/*
 * Supplies the element name RcptTxId to the shared BasicTag serialization.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.BasicTag

internal class RcptTxIdTag : BasicTag() {
    override val tagName = "RcptTxId"
}
