/*
 * Names the plain text element MsgFctn, which BasicTag writes as trimmed text.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.elements

class MsgFctnTag : BasicTag() {

    @get:JvmName("tagNameValue")
    private val tagName: String = "MsgFctn"

    override fun getTagName(): String {
        return tagName
    }

}
