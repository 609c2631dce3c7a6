package app.xml

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer
import java.io.Reader
import java.io.StringReader
import java.io.StringWriter

/**
 * One XML exchange with a host: [spec] describes the request document it writes (an element
 * descriptor of either family), [unmarshaller] the reply document it reads.
 */
class XmlCodec<S>(val spec: S, val unmarshaller: XmlElements) {
    fun serializerFactory(): XmlSerializer = Xml.newSerializer()

    fun writerFactory(): StringWriter = StringWriter()

    fun readerFactory(): XmlPullParser = Xml.newPullParser()

    fun readerOf(content: String): Reader = StringReader(content)
}
