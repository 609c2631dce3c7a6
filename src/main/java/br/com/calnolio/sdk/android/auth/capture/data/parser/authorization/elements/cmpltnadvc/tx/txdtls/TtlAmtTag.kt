/*
 * Supplies "TtlAmt" as the element name for BasicTag in the txdtls group.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx.txdtls

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.BasicTag

class TtlAmtTag : BasicTag() {
    override fun getTagName(): String = "TtlAmt"
}
