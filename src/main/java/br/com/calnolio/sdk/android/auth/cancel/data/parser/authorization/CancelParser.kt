package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization

import android.util.Xml
import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.DocumentTag
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader
import java.io.Reader
import java.io.StringReader
import java.io.StringWriter
import java.io.Writer
import org.xmlpull.v1.XmlSerializer

/**
 * Cancel Message Parser.
 *
 * Parser Constructor.
 *
 * @param cancellationDocumentTag Cancellation Document Tag. If you change this value you'll
 * have to create a new Parser or Serializing can fail.
 * @param xmlSerializerProvider Just a wrapper to create the [XmlSerializer].
 * [It's needed to test that class]
 * @param readerProvider Just a wrapper to create the [Reader] from the message.
 * @param writerProvider Just a wrapper to create the [Writer]. [It's needed to test that class]
 * @param xmlLoaderProvider Just a wrapper to create the [XmlLoader]. It's needed to test it.
 */
internal class CancelParser(
    private val cancellationDocumentTag: DocumentTag = DocumentTag(),
    private val xmlSerializerProvider: () -> XmlSerializer = { Xml.newSerializer() },
    private val readerProvider: (String) -> Reader = { xml -> StringReader(xml) },
    private val writerProvider: () -> Writer = { StringWriter() },
    private val xmlLoaderProvider: (Reader) -> XmlLoader = { reader ->
        XmlLoader(reader)
    }
) {

    /**
     * Marshal a Cancellation object to an XML.
     *
     * @param request Cancellation object.
     * @return XML String.
     */
    fun marshal(request: InternalCancellation): String {
        // A fresh serializer and writer come from the providers on every call, so one parser can
        // marshal many requests without earlier output mixing in.
        val xml = xmlSerializerProvider.invoke()
        val writer = writerProvider.invoke()
        // The output must be bound before serializing, because the document tag writes straight
        // into this writer.
        xml.setOutput(writer)
        cancellationDocumentTag.serialize(xml, request)

        // The result is the writer's text, so a swapped-in writer must return its written content
        // from toString, as StringWriter does.
        return writer.toString()
    }

    /**
     * Unmarshal a XML string message to a [Result]
     *
     * @param message String to be converted to [Result]
     * @return a [Result] instance.
     */
    fun unmarshal(message: String): Result {
        // Both the reader and the loader come from providers, so tests can replace them without
        // real XML parsing.
        val reader = readerProvider.invoke(message)
        val xmlLoader = xmlLoaderProvider.invoke(reader)
        return DataExtractor.extract(xmlLoader)
    }
}
