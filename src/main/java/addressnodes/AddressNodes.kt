/*
 * Names the element through tagName and declares seven tag fields numbered 23 to 29 in declaration
 * order, each a separate TagField.
 */
package addressnodes

import app.tags.TagField
import app.xml.XmlElements

/** A merchant's address ("Adr"). */
class AddressNodes : XmlElements() {
    val city = TagField(23)
    val complement = TagField(24)
    val doorNumber = TagField(25)
    val district = TagField(26)
    val neighborhood = TagField(27)
    val street = TagField(28)
    val zipCode = TagField(29)

    override fun tagName(): String = "Adr"
}
