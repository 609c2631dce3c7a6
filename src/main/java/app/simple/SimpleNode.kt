package app.simple

import app.encode.XmlNode

/** The status report's header ("Hdr"). */
class SimpleNode : XmlNode() {
    override fun getTag(): String = "Hdr"
}
