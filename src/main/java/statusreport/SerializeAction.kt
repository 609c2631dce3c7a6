/*
 * Packs many unrelated zero-argument jobs into one Function0 class and picks the job by the kind
 * field. Each kind casts the untyped owner, serializer and value fields to the types that job
 * needs, so a mismatch fails with ClassCastException when invoke runs. Several kinds write parts
 * of a status report XML document and chain by creating new instances: kind 2 hands a CntNode to
 * kind 1, and kind 11 hands its child section to kind 10. Other kinds parse a byte stream, map a
 * Kotlin supertype to a Java reflection type, build a stored lazy value or process certificate
 * chains.
 */
package statusreport

import android.view.ViewGroup
import effects.TransitionEffect as m_2
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import components.ResolverComponents
import deserialization.DeserializedScope
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import app.document.CntNode
import app.document.PinPadXmlWriter as DocumentNode
import app.document.PoiHeaderWriter
import app.document.DocumentNode as ReportDocument
import app.value.ValueNode
import app.encode.XmlNode
import errors.ReflectionError
import kotlin.jvm.internal.Lambda
import model.MemberRef as t_2
import model.ScopeMember
import network.CertificateCheck
import network.HandshakeInfo
import network.ServerAddress
import org.xmlpull.v1.XmlSerializer
import app.xmldata.XmlDataSource as FooterWriter
import protobuf.MessageParser
import reflect.ReflectedClass
import reflect.ReflectedType
import reflect.ReflectionUtil
import app.terminal.model.ComponentSpec as ComponentWriter
import app.terminal.model.PoiComponentWriter as DataNode
import app.terminal.model.DataNode as ReportSection
import app.terminal.model.StatusReport
import app.terminal.model.StatusReportWriter as TypedNode
import scopes.LazyScope
import storage.StoredLazyValue
import app.tags.TagInfo
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import app.xml.XmlElements
import app.terminal.TerminalInfo as Pair2
import app.terminal.model.DataSetIdWriter as PinPadXmlWriter
import app.xmlwriter.XmlSectionWriter
import java.io.ByteArrayInputStream
import java.security.cert.X509Certificate

class SerializeAction(val owner: Any?, val serializer: Any?, val value: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Lets callers pass the serializer first, and only swaps the first two arguments into the
     * primary constructor.
     */
    constructor(serializer: XmlSerializer, owner: Any?, value: Any?, kind: Int) : this(owner, serializer, value, kind)

    override fun invoke(): Any? = when (this.kind) {
        // Writes the three ValueNode children of a ReportElement in order. The first gets the pin
        // pad serial number, or null when the value or its pinPadInfo is null.
        0 -> {
            val element = this.owner as ReportElement
            (element.firstChild as ValueNode).writeXml(this.serializer as XmlSerializer, (this.value as Pair2?)?.pinPadInfo?.serialNumber)
            (element.secondChild as ValueNode).writeXml(this.serializer, "OPOI")
            (element.tagName as ValueNode).writeXml(this.serializer, "TMGT")
            Unit
        }
        // Writes the POICmpnt element, then both children with a null value, so those children get
        // no data from this action.
        1 -> {
            val cntNode = this.owner as CntNode
            val node = cntNode.node
            XmlNode.writeTag(this.serializer as XmlSerializer, "POICmpnt", DocumentNode(node, this.serializer, this.value as Pair2?, 1))
            cntNode.firstChild.writeXml(this.serializer, null)
            cntNode.secondChild.writeXml(this.serializer, null)
            Unit
        }
        // Writes the Id element first, then the first child under that child's own tag, with kind
        // 1 writing the child's content.
        2 -> {
            val element = this.owner as ReportElement
            val idWriter = XmlSectionWriter(5, element, this.serializer as XmlSerializer)
            XmlNode.writeTag(this.serializer, "Id", idWriter)
            val cntNode = element.firstChild as CntNode
            val action = SerializeAction(cntNode, this.serializer, this.value as Pair2?, 1)
            XmlNode.writeTag(this.serializer, cntNode.tag, action)
            Unit
        }
        // The namespace attributes land on the start tag that is already open. XmlSerializer
        // rejects attributes once child content has been written, so they must come before the
        // header element.
        3 -> {
            val xml = this.serializer as XmlSerializer
            xml.attribute("", "xmlns:xsd", "http://www.w3.org/2001/XMLSchema")
            xml.attribute("", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")
            xml.attribute("", "xmlns", "urn:StatusReportV02.1")
            val node = (this.owner as ReportDocument).node
            val headerWriter = PoiHeaderWriter(node, xml, this.value as Pair2?, 1)
            XmlNode.writeTag(xml, node.fifth as String, headerWriter)
            Unit
        }
        // Parses the byte stream held in serializer with the scope's extension table and returns
        // what the parser gives back.
        4 -> {
            val extensionTable = (this.value as DeserializedScope).context.components.extensionTable
            (this.owner as MessageParser)
                    .parse(this.serializer as ByteArrayInputStream, extensionTable)
        }
        // Finds the Java Type for a Kotlin supertype of the class in value. It throws
        // ReflectionError when the supertype is not a class, has no Java class, or is neither the
        // direct superclass nor a directly declared interface.
        5 -> {
            val classifier = (this.owner as KotlinType).constructor.declarationDescriptor
            if (classifier !is ClassDescriptor) {
                throw ReflectionError("Supertype not a class: $classifier", 1)
            }
            val superClass = ReflectionUtil.toJavaClass(classifier)
            val type = this.serializer as ReflectedType
            if (superClass == null) {
                throw ReflectionError("Unsupported superclass of $type: $classifier", 1)
            }
            val jClass = (this.value as ReflectedClass).jClass
            if (jClass.superclass == superClass) {
                jClass.genericSuperclass
            } else {
                // getInterfaces and getGenericInterfaces list the same interfaces in the same
                // order. For a class declaring A and B with supertype B, the index is 1, and that
                // picks B's generic form.
                val index = jClass.interfaces.indexOf(superClass)
                if (index < 0) {
                    throw ReflectionError("No superclass of $type in Java reflection for $classifier", 1)
                }
                jClass.genericInterfaces[index]
            }
        }
        6 -> {
            (this.owner as m_2).f.c(this.serializer as ViewGroup, this.value)
            Unit
        }
        // The lambda is not run here: it captures scope, member and ref and is handed with the
        // storage manager to StoredLazyValue.
        7 -> {
            val scope = this.owner as LazyScope
            val storageManager = (scope.context.components as ResolverComponents).storageManager
            val member = this.serializer as ScopeMember
            val ref = this.value as t_2
            val computation = { scope.compute(member, ref) }
            StoredLazyValue(storageManager, computation)
        }
        // With no chainCleaner the incoming list passes through unchanged. In either case each
        // element is cast to X509Certificate, so an element of any other type throws.
        8 -> {
            val cleaner = (this.owner as CertificateCheck).chainCleaner
            var certificates = this.serializer as List<*>
            if (cleaner != null) {
                certificates = cleaner.b(this.value as String, certificates)
            }
            certificates.map { it as X509Certificate }
        }
        // Unlike kind 8, a missing chainCleaner throws NullPointerException here. The call takes
        // the server URL's host, and its result is returned as is.
        9 -> {
            val cleaner = (this.owner as CertificateCheck).chainCleaner!!
            val peerCertificates = (this.serializer as HandshakeInfo).peerCertificates()
            cleaner.b((this.value as ServerAddress).url.host, peerCertificates)
        }
        // Writes two POICmpnt elements from the same component writer, built with 1 and then 3,
        // and then the footer with a null value.
        10 -> {
            val section = this.owner as ReportSection
            val componentWriter = section.child as ComponentWriter
            val xml = this.serializer as XmlSerializer
            val activation = this.value as Activation?
            XmlElements.writeElement(xml, "POICmpnt", DataNode(componentWriter, xml, activation, 1))
            XmlElements.writeElement(xml, "POICmpnt", DataNode(componentWriter, xml, activation, 3))
            (section.footer as FooterWriter).write(xml, null)
            Unit
        }
        // Writes Id, then the child section under its own tag, with kind 10 writing that content.
        11 -> {
            val xml = this.serializer as XmlSerializer
            val section = this.owner as ReportSection
            XmlElements.writeElement(xml, "Id", PinPadXmlWriter(3, section, xml))
            val childSection = section.child as ReportSection
            val action = SerializeAction(childSection, xml, this.value as Activation?, 10)
            XmlElements.writeElement(xml, childSection.tag as String, action)
            Unit
        }
        else -> {
            // Any other kind, negatives included, writes the same namespace attributes as kind 3
            // and then the report's root element.
            val xml = this.serializer as XmlSerializer
            xml.attribute("", "xmlns:xsd", "http://www.w3.org/2001/XMLSchema")
            xml.attribute("", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")
            xml.attribute("", "xmlns", "urn:StatusReportV02.1")
            val report = (this.owner as TagInfo).report as StatusReport
            val typedNode = TypedNode(report, xml, this.value as Activation?, 1)
            XmlElements.writeElement(xml, report.rootTag, typedNode)
            Unit
        }
    }
}
