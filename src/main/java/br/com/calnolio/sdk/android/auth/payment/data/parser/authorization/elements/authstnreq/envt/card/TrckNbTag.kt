/*
 * Names the TrckNb element that carries the track number, such as "2".
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

class TrckNbTag : BasicTag() {

    override val tagName: String = "TrckNb"
}
