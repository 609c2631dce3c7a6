/*
 * Supplies "ICCRltdData" as the element name through the tagName property of the payment package's
 * BasicTag.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx.txdtls

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

class ICCRltdDataTag : BasicTag() {
    override val tagName: String = "ICCRltdData"
}
