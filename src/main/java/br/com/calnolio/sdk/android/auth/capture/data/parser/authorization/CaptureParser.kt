/*
 * Converts capture requests to XML text, and XML responses into a Result. The tag tree,
 * serializer, reader, writer and loader all come from constructor parameters with defaults, so
 * each can be replaced. marshal and unmarshal ask the providers for fresh instances on every call.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization

import android.util.Xml

import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.DocumentTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result
import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader

import java.io.Reader
import java.io.StringReader
import java.io.StringWriter
import java.io.Writer

import org.xmlpull.v1.XmlSerializer

class CaptureParser(val captureDocumentTag: DocumentTag = DocumentTag(),
                             val xmlSerializerProvider: () -> XmlSerializer = { Xml.newSerializer() },
                             val readerProvider: (String) -> Reader = { xml -> StringReader(xml) },
                             val writerProvider: () -> Writer = { StringWriter() },
                             val xmlLoaderProvider: (Reader) -> XmlLoader = { reader -> XmlLoader(reader) }) {

    fun marshal(request: ApiCaptureRequest): String =
            this.xmlSerializerProvider().let { xmlSerializer ->
                this.writerProvider().let { writer ->
                    xmlSerializer.setOutput(writer)
                    // setOutput must run first, and then the tag tree writes the whole request
                    // into the serializer.
                    captureDocumentTag.serialize(xmlSerializer, request)
                    // The text comes from the writer's toString, which holds the output for the
                    // default StringWriter.
                    writer.toString()
                }
            }

    // Wraps the message in a reader and loads it, then lets DataExtractor choose between Success
    // and Error.
    fun unmarshal(message: String): Result = this.readerProvider(message).let { reader ->
        this.xmlLoaderProvider(reader).let { xmlLoader ->
            xmlLoader.let { DataExtractor.extract(it) }
        }
    }
}
