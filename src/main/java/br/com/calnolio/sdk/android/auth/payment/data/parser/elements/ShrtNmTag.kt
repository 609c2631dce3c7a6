/*
 * Text element named ShrtNm. InitgPtyTag passes it the name with version suffix.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.elements

class ShrtNmTag : BasicTag() {
    override val tagName = "ShrtNm"
}
