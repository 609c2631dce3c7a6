package app.xmlwriter

import okio.Path.Companion.toPath
import android.content.Context
import app.terminal.model.DataNode
import org.xmlpull.v1.XmlSerializer
import app.xmldata.XmlDataSource
import app.tags.TagField
import app.tags.TagInfo
import java.io.File
import java.util.Date

/**
 * Runs one of several small actions selected by [kind]: kinds 0 to 3 write fixed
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
        3 -> (((first as DataNode).second) as TagField).writeText(second as XmlSerializer, "STRP")

        else -> {
            // Any kind outside 0 to 3, negatives included, reaches this branch. The store file is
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
