/*
 * Writes a Ccy element holding the trimmed string, or empty text when null.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.BasicTag

internal class CcyTag: BasicTag() {
    override val tagName: String = "Ccy"
}
