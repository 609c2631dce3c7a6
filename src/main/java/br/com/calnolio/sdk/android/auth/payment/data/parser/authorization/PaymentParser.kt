/*
 * Converts an ApiRequest into an XML string and a response string into a Result. Each collaborator
 * is supplied through a provider function, so every marshal or unmarshal call asks for its own
 * serializer, writer, reader and loader; with the defaults, no output buffer is shared between
 * calls.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization

import android.util.Xml
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.DocumentTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result
import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader
import java.io.Reader
import java.io.StringReader
import java.io.StringWriter
import java.io.Writer
import org.xmlpull.v1.XmlSerializer

class PaymentParser(
    private val authorizationDocumentTag: DocumentTag = DocumentTag(),
    private val xmlSerializerProvider: () -> XmlSerializer = Xml::newSerializer,
    private val readerProvider: (String) -> Reader = ::StringReader,
    private val writerProvider: () -> Writer = ::StringWriter,
    private val xmlLoaderProvider: (Reader) -> XmlLoader = ::XmlLoader,
) {
    fun marshal(request: ApiRequest): String {
        val serializer = xmlSerializerProvider.invoke()
        val writer = writerProvider.invoke()

        // The output must be attached before DocumentTag writes anything, because XmlSerializer
        // refuses writes until setOutput is called.
        serializer.setOutput(writer)

        authorizationDocumentTag.serialize(
            xml = serializer,
            data = request
        )

        // The text is read only after DocumentTag has called endDocument, which flushes the
        // serializer into the writer.
        return writer.toString()
    }

    fun unmarshal(message: String): Result {
        // The message is wrapped in a reader and handed to the loader provider.
        val xmlLoader = readerProvider.invoke(message).let(xmlLoaderProvider)

        return DataExtractor.extract(xmlLoader)
    }
}
