/*
 * Declares the merchant parameter fields of an activation reply as XmlElements members, each a
 * TagField, TagInfo or AddressNodes, and reports its element name from tag.
 */
package app.merchant

import addressnodes.AddressNodes
import app.tags.TagField
import app.tags.TagInfo
import app.xml.XmlElements

/** The merchant's parameters ("MrchntParams") in an activation reply. */
class MerchantParams : XmlElements() {
    val affiliationKey = TagField(18)
    val companyName = TagField(19)
    val taxId = TagField(20)
    val mcc = TagField(21)
    val terminalId = TagField(22)
    val contact = TagInfo(0)
    val address = AddressNodes()
    val tag = "MrchntParams"

    override fun tagName(): String = tag
}
