/*
 * Writes a MsgFctn element holding the trimmed string, or empty text when null.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.elements

internal class MsgFctnTag: BasicTag() {
    override val tagName: String = "MsgFctn"
}
