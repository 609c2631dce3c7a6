/*
 * Names the plain text element Id, which BasicTag writes as trimmed text.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.elements

class IdTag : BasicTag() {

    @get:JvmName("tagNameValue")
    private val tagName: String = "Id"

    override fun getTagName(): String {
        return tagName
    }

}
