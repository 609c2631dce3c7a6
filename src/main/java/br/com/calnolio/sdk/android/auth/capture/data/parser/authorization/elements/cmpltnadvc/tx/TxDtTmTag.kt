/*
 * Supplies "TxDtTm" as the element name; TxIdTag writes it with a formatted timestamp.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.BasicTag

class TxDtTmTag : BasicTag() {
    override fun getTagName(): String = "TxDtTm"
}
