/*
 * Writes an Id element holding the trimmed string, or empty text when null.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.elements

internal class IdTag: BasicTag() {
    override val tagName: String = "Id"
}
