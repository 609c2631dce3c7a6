/*
 * Names the TrckVal element and overrides clearTagData so the track value is passed through
 * exactly as given.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.BasicTag

class TrckValTag : BasicTag() {

    override val tagName: String = "TrckVal"

    override fun clearTagData(data: String?): String? {
        // Important - track data is sent unchanged
        return data
    }
}
