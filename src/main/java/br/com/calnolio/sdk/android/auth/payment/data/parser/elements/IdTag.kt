/*
 * Text element named Id. InitgPtyTag fills it with the package name.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.elements

class IdTag : BasicTag() {
    override val tagName = "Id"
}
