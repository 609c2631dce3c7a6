package br.com.calnolio.sdk.android.auth.capture.data.parser.elements

import org.xmlpull.v1.XmlSerializer

/**
 * Writes <PrtcolVrsn>. The serialize override below fixes its content, so callers need not supply
 * data.
 */
class PrtcolVrsnTag : BasicTag() {

    companion object

    @get:JvmName("tagNameValue")
    private val tagName: String = "PrtcolVrsn"
    override fun getTagName(): String {
        return tagName
    }

    // Always writes protocol version "2.0", whatever data is passed in.
    override fun serialize(xml: XmlSerializer, data: String?) {
        super.serialize(xml, "2.0")
    }

}
