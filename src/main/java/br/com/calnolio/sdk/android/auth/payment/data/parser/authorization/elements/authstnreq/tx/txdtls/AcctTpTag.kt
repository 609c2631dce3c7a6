/*
 * Declares the AcctTp text element; BasicTag controls how its value is written.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

class AcctTpTag: BasicTag() {
    override val tagName: String
        get() = "AcctTp"
}
