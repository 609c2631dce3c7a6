/*
 * Maps a numeric type to one XML tag name, then reads or writes the text of the element with that
 * name through the XmlElements helpers. Both readText and writeText go through tagName, so each
 * instance handles only its own tag.
 */
package app.tags

import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlSerializer
import app.xml.XmlElements
import xmlinput.XmlReader

/** Element holding a single text value; [type] selects its tag name. */
class TagField(val type: Int) : XmlElements() {
    /**
     * Types 0 to 28 each pick one name. Any other value, negative ones included, falls through to
     * ZipCd.
     */
    override fun tagName(): String = when (type) {
        0 -> "Email"
        1 -> "AddtlInf"
        2 -> "BrandType"
        3 -> "Description"
        4 -> "Id"
        5 -> "MsgInErr"
        6 -> "Nm"
        7 -> "PrvdrId"
        8 -> "RjctRsn"
        9 -> "SrlNb"
        10 -> "Tp"
        11 -> "Vrsn"
        12 -> "CreDtTm"
        13 -> "DwnldTrf"
        14 -> "FrmtVrsn"
        15 -> "XchgId"
        16 -> "Issr"
        17 -> "CnttTp"
        18 -> "Ak"
        19 -> "CpnyNm"
        20 -> "IdCd"
        21 -> "Mcc"
        22 -> "Sak"
        23 -> "City"
        24 -> "Cmplmt"
        25 -> "DrNb"
        26 -> "Dstrct"
        27 -> "Nghbhd"
        28 -> "Strt"
        else -> "ZipCd"
    }

    fun readText(xml: XmlReader): String? {
        // The ref starts out null and changes only if readElement runs the callback, so a null
        // result means no text was delivered.
        val target = Ref.ObjectRef<String?>()
        XmlElements.readElement(xml, tagName()) { target.element = it }
        return target.element
    }

    fun writeText(xml: XmlSerializer, text: String?) {
        val value = text
        // A null text only means the callback adds no text. The writeElement call itself still
        // happens.
        XmlElements.writeElement(xml, tagName()) { if (value != null) xml.text(value) }
    }
}
