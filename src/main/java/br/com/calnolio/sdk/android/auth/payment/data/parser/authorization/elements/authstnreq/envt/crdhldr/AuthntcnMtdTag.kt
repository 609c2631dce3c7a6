/*
 * Supplies the AuthntcnMtd element name to BasicTag's string serialization; AuthntcnTag passes it
 * the card's authentication mode value.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

class AuthntcnMtdTag : BasicTag() {
    override val tagName: String = "AuthntcnMtd"
}
