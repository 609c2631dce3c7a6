package app.context

import app.simple.SimpleNode
import app.xmlwriter.XmlSectionWriter
import app.xmlwriter.XmlWriterContext
import org.xmlpull.v1.XmlSerializer

/**
 * Writes the content of a status report's header ("Hdr", [header]): download flag, format
 * version, exchange id and creation time, as every message header of the terminal-management
 * exchange carries them. Kind 1 is the status report's header, the only one there is.
 */
class HeaderContentWriter(
    val kind: Int,
    val header: SimpleNode,
    val serializer: XmlSerializer
) : () -> Any? {
    override fun invoke(): Any? = XmlSectionWriter(0, XmlWriterContext(), serializer).invoke()
}
