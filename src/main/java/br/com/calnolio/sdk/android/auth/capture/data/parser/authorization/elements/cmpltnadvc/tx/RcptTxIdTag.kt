/*
 * Supplies "RcptTxId" as the element name for BasicTag; TxTag writes it inside OrgnlTx.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.BasicTag

class RcptTxIdTag : BasicTag() {
    override fun getTagName(): String = "RcptTxId"
}
