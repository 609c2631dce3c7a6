/*
 * Supplies the NcrptdKey element name to BasicTag; KEKTag passes the encrypted key string to it.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

class NcrptdKeyTag : BasicTag() {
    override val tagName: String = "NcrptdKey"
}
