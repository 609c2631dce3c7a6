/*
 * Text element named PrvdrId holding trimmed data, empty when data is null.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.elements

class PrvdrIdTag : BasicTag() {
    override val tagName = "PrvdrId"
}
