/*
 * Renders pieces of status report XML into strings with Android's XmlSerializer and compares them
 * with the expected markup. write runs a block against a fresh serializer writing to a
 * StringWriter and returns the text after flushing. The info fake supplies a fixed manufacturer,
 * model and serial number, which the expected strings repeat. The header's creation timestamp
 * varies, so those tests match with a regex instead of checking equality.
 */
package app.document

import android.util.Xml
import app.encode.XmlNode
import app.group.GroupNode
import app.tags.TagInfo
import app.terminal.TerminalInfo
import app.xml.XmlElements
import app.xmldata.XmlDataSource
import app.xmlwriter.XmlSectionWriter
import app.xmlwriter.XmlWriterContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlSerializer
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import br.com.calnolio.sdk.android.activation.domain.model.api.request.PinPadInfo
import statusreport.SerializeAction
import java.io.StringWriter

@RunWith(RobolectricTestRunner::class)
class StatusReportWriterTest {
    private fun write(block: (XmlSerializer) -> Unit): String {
        val out = StringWriter()
        val xml = Xml.newSerializer()
        xml.setOutput(out)
        block(xml)
        // Output still buffered in the serializer would be missing from the StringWriter without
        // this flush.
        xml.flush()
        return out.toString()
    }

    private val info = object : TerminalInfo {
        override val pinPadInfo = object : TerminalInfo.PinPad {
            override val manufacturer = "PAX"
            override val model = "D230"
            override val serialNumber = "SN-77"
        }
    }

    @Test
    fun pinPadComponentCarriesTheTerminal() {
        // Wraps PinPadXmlWriter in a POICmpnt element; the writer adds the TERM type and an Id
        // block built from info.
        val xml = write { XmlElements.writeElement(it, "POICmpnt", PinPadXmlWriter(TypedNode(0), it, info, 1)) }
        // When info is null, the same Id fields appear as empty elements. ItmNb is 1 in both
        // calls, even though the last argument differs (1, then 0).
        assertEquals(
            "<POICmpnt><Tp>TERM</Tp><Id><ItmNb>1</ItmNb><PrvdrId>PAX</PrvdrId><Id>D230</Id><SrlNb>SN-77</SrlNb></Id></POICmpnt>",
            xml
        )
        // Without terminal info the fields are still written, empty.
        assertEquals(
            "<Id><ItmNb>1</ItmNb><PrvdrId /><Id /><SrlNb /></Id>",
            write { XmlElements.writeElement(it, "Id", PinPadXmlWriter(TypedNode(0), it, null, 0)) }
        )
    }

    @Test
    fun headerPoiIdPartyAndTrailerSections() {
        // XmlSectionWriter writes the header for kind 0, the POI id for kind 1 and the security
        // trailer for kind 2. GroupNode(0) writes the terminal manager id between them.
        val xml = write {
            XmlElements.writeElement(it, "Hdr", XmlSectionWriter(0, XmlWriterContext(), it))
            XmlElements.writeElement(it, "POIId", XmlSectionWriter(1, TagInfo(1), it))
            GroupNode(0).writeXml(it, null)
            XmlElements.writeElement(it, "SctyTrlr", XmlSectionWriter(2, XmlDataSource(1), it))
        }
        // CreDtTm is matched as date and time to the second with no zone; the rest is matched
        // literally. The XML is the assertion message, so a failure shows it.
        assertTrue(xml, Regex(
            "<Hdr><DwnldTrf>false</DwnldTrf><FrmtVrsn>2.0</FrmtVrsn><XchgId>550</XchgId>" +
                "<CreDtTm>\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d</CreDtTm></Hdr>" +
                "<POIId><Tp>OPOI</Tp><Issr>TMGT</Issr></POIId>" +
                "<TermnlMgrId><Id><Tp>MGTP</Tp></Id></TermnlMgrId>" +
                "<SctyTrlr><CnttTp>DATA</CnttTp></SctyTrlr>"
        ).matches(xml))
    }

    /** The activation's confirmation as the SDK core writes it (ActivationApiImpl: the document node's kind-3 action). */
    @Test
    fun confirmationDocumentCarriesTheActivationsEvent() {
        // DocumentNode supplies the root tag, and SerializeAction of kind 3 writes the
        // confirmation under it.
        val spec = DocumentNode()
        val xml = write { XmlNode.element(it, spec.rootTag, SerializeAction(it, spec, info, 3)) }
        // Here the POIId carries the serial number as Id, before Tp and Issr. Evt reports SUCC for
        // the ACTV action, and ".*" accepts any header content.
        assertTrue(xml, Regex(
            "<Document xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                "xmlns=\"urn:StatusReportV02.1\"><StsRpt><Hdr>.*</Hdr><StsRpt><POIId><Id>SN-77</Id><Tp>OPOI</Tp><Issr>TMGT</Issr></POIId>" +
                "<DataSet><Id><Tp>STRP</Tp></Id><Cntt>" +
                "<POICmpnt><Tp>TERM</Tp><Id><ItmNb>1</ItmNb><PrvdrId>PAX</PrvdrId><Id>D230</Id><SrlNb>SN-77</SrlNb></Id></POICmpnt>" +
                "<TermnlMgrId><Id><Tp>MGTP</Tp></Id></TermnlMgrId>" +
                "<Evt><Rslt>SUCC</Rslt><ActnId><ActnTp>ACTV</ActnTp>" +
                "<DataSetId><Nm>ACTIVATION</Nm><Tp>STRP</Tp><Vrsn>2.0</Vrsn></DataSetId></ActnId></Evt></Cntt></DataSet></StsRpt>" +
                "<TermnlMgrId><Id><Tp>MGTP</Tp></Id></TermnlMgrId></StsRpt></Document>"
        ).matches(xml))
    }

    /** The activation request as the SDK core writes it (DoActivateCallback: the kind-2 document spec). */
    @Test
    fun activationDocumentCarriesTheTerminalAndTheMerchant() {
        // One object serves as both the activation and its own pin pad info, so the merchant code
        // and the terminal fields come from the same fake.
        val activation = object : Activation, PinPadInfo {
            override val stoneCode = "123456789"
            override val pinPadInfo: PinPadInfo get() = this
            override val manufacturer = "PAX"
            override val model = "D230"
            override val serialNumber = "SN-77"
        }
        val spec = TagInfo(2)
        // With TagInfo(2) and kind 12, the TERM component has no ItmNb, and a second MRCH
        // component carries the merchant code. The trailer is written both inside the content and
        // after it.
        val xml = write { XmlElements.element(it, spec.rootTag, SerializeAction(it, spec, activation, 12)) }
        assertTrue(xml, Regex(
            "<Document xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                "xmlns=\"urn:StatusReportV02.1\"><StsRpt><Hdr>.*</Hdr><POIId><Tp>OPOI</Tp><Issr>TMGT</Issr></POIId>" +
                "<DataSet><Id><Tp>STRP</Tp></Id><Cntt>" +
                "<POICmpnt><Tp>TERM</Tp><Id><PrvdrId>PAX</PrvdrId><Id>D230</Id><SrlNb>SN-77</SrlNb></Id></POICmpnt>" +
                "<POICmpnt><Tp>MRCH</Tp><Id><Id>123456789</Id></Id></POICmpnt>" +
                "<SctyTrlr><CnttTp>DATA</CnttTp></SctyTrlr></Cntt></DataSet>" +
                "<SctyTrlr><CnttTp>DATA</CnttTp></SctyTrlr></StsRpt></Document>"
        ).matches(xml))
    }
}
