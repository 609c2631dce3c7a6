package app.terminal.model

import app.xml.XmlElements
import app.xmlwriter.XmlSectionWriter
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import org.xmlpull.v1.XmlSerializer
import statusreport.SerializeAction

/**
 * Writes the content of the activation's status report ([report], "StsRpt"): the header, the
 * POI id, the data set describing the terminal ([activation]) and the security trailer. Kind 1 is
 * the activation report, the only one there is.
 */
class StatusReportWriter(
    val report: StatusReport,
    val serializer: XmlSerializer,
    val activation: Activation?,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val xml = serializer
        XmlElements.writeElement(xml, report.counters.tagName(), XmlSectionWriter(0, report.counters, xml))
        XmlElements.writeElement(xml, report.timers.tagName(), XmlSectionWriter(1, report.timers, xml))
        XmlElements.writeElement(xml, report.dataSet.tagName(), SerializeAction(report.dataSet, xml, activation, 11))
        XmlElements.writeElement(xml, report.flags.tagName(), XmlSectionWriter(2, report.flags, xml))
        return Unit
    }
}
