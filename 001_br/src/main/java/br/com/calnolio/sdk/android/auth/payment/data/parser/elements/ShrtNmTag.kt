package br.com.calnolio.sdk.android.auth.payment.data.parser.elements

/**
 * InitgPtyTag supplies a value already limited to 35 characters.
 */
internal class ShrtNmTag : BasicTag() {
    override fun getTagName() = "ShrtNm"
}
