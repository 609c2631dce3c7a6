/*
 * Names the PAN element for the inherited BasicTag serialization of the card number.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

class PanTag : BasicTag() {

    override val tagName = "PAN"

}
