/*
 * Text element named MsgFctn. HdrTag always passes it the value AUTQ.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.elements

class MsgFctnTag : BasicTag() {
    override val tagName = "MsgFctn"
}
