/*
 * Supplies "TxRef" as the element name; TxIdTag fills it with the generated reference.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.BasicTag

class TxRefTag : BasicTag() {
    override fun getTagName(): String = "TxRef"
}
