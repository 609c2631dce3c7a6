package app.xmlwriter

import okio.Path.Companion.toPath
import android.content.Context
import app.terminal.model.DataNode
import app.value.ValueNode
import statusreport.ReportElement
import org.xmlpull.v1.XmlSerializer
import app.xmldata.XmlDataSource
import app.tags.TagField
import app.tags.TagInfo
import java.io.File
import java.util.Date

/**
 * Runs one of several small actions selected by [kind]: kinds 0 to 6 write fixed
 * values into XML tags, any other kind builds the feature flag data store.
 */
class XmlSectionWriter(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    /**
     * first and second are cast to the types each kind expects. Passing the wrong type throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val c = first as XmlWriterContext
            val serializer = second as XmlSerializer
            c.flag.writeText(serializer, "false")
            c.version.writeText(serializer, "2.0")
            c.code.writeText(serializer, "550")
            // dateFactory is called on every run, so each write carries a fresh time. Its result
            // must be a Date or the cast throws.
            c.dateTag.writeText(serializer, c.dateFormat.format(c.dateFactory() as Date))
        }

        1 -> {
            val b = first as TagInfo
            val serializer = second as XmlSerializer
            (b.primary as TagField).writeText(serializer, "OPOI")
            (b.label as TagField).writeText(serializer, "TMGT")
        }

        2 -> (((first as XmlDataSource).tag) as TagField).writeText(second as XmlSerializer, "DATA")
        // A status report's "ActnId" (ReportElement 1) comes with kind 3 too: the action's type,
        // then the data set it acted on.
        3 -> if (first is ReportElement) {
            (first.firstChild as ValueNode).writeXml(second as XmlSerializer, "ACTV")
            (first.secondChild as ReportElement).writeXml(second, null)
        } else (((first as DataNode).second) as TagField).writeText(second as XmlSerializer, "STRP")

        // The confirmation's report (ReportElement 2, 3 and 4): the "DataSetId" of the activation
        // data set, the type of the report's own data set, and the "Evt" of a successful action.
        4 -> {
            val e = first as ReportElement
            (e.tagName as ValueNode).writeXml(second as XmlSerializer, "ACTIVATION")
            (e.secondChild as ValueNode).writeXml(second, "STRP")
            (e.firstChild as ValueNode).writeXml(second, "2.0")
        }
        5 -> ((first as ReportElement).secondChild as ValueNode).writeXml(second as XmlSerializer, "STRP")
        6 -> {
            val e = first as ReportElement
            (e.firstChild as ValueNode).writeXml(second as XmlSerializer, "SUCC")
            (e.secondChild as ReportElement).writeXml(second, null)
        }

        else -> {
            // Any kind outside 0 to 6, negatives included, reaches this branch. The store file is
            // datastore/feature_flags.proto under the app's files directory.
            val context = first as Context
            val absolutePath = File(
                context.applicationContext.filesDir,
                "datastore/" + "feature_flags.proto"
            ).absolutePath
            absolutePath.toPath(false)
        }
    }
}
