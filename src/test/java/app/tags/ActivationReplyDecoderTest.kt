/*
 * Feeds activation reply XML through the same reading path as the activation response handler and
 * checks the result. An accepted configuration update gives a Success with its merchant, and a
 * rejection gives an Error with a reason and a text. The decode helper owns the pull parser, the
 * result holder and the call, so each test only supplies XML. One test decodes on a daemon thread
 * with a timeout, so a decoder stuck on an unexpected child fails the test instead of hanging it.
 */
package app.tags

import android.util.Xml
import app.doc.DocumentType
import app.doc.Error
import app.doc.Success
import app.terminal.model.DataNode
import app.xml.XmlElements
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringReader
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActivationReplyDecoderTest {
    /** Decodes a reply as the activation response handler does: the root "Document" through mode 7. */
    private fun decode(xml: String): Any? {
        val reader = Xml.newPullParser()
        reader.setInput(StringReader(xml))
        // Moves the parser off the document start onto the first tag, where readElement begins.
        reader.next()
        // XmlBlockParser writes the decoded value into this holder, which is null until it does.
        val parsed = Ref.ObjectRef<Any?>()
        val root = DataNode(6)
        // DataNode(6) supplies the root name that readElement must match.
        XmlElements.readElement(reader, root.tagName(), XmlBlockParser(root, reader, parsed, 7))
        return parsed.element
    }

    @Test
    fun acceptedReplyGivesTheMerchant() {
        val merchant = (decode(
            """<?xml version="1.0" encoding="UTF-8"?>
            <Document><AccptrCfgtnUpd>
              <Hdr><DwnldTrf>false</DwnldTrf><FrmtVrsn>2.0</FrmtVrsn></Hdr>
              <AccptrCfgtn>
                <POIId><Tp>OPOI</Tp><Issr>TMGT</Issr></POIId>
                <DataSet><Id><Tp>STRP</Tp></Id><Cntt>
                  <MrchntParams>
                    <Sak>T-0099</Sak><CpnyNm>Padaria Sol</CpnyNm><IdCd>12.345.678/0001-99</IdCd><Mcc>5462</Mcc>
                    <Adr><City>Recife</City><Dstrct>PE</Dstrct><Strt>Rua A</Strt><DrNb>10</DrNb><ZipCd>50000000</ZipCd></Adr>
                    <Cntct><Email>sol@example.com</Email><Nm>Ana</Nm></Cntct><Ak>AK123</Ak><Unknown><X/></Unknown>
                  </MrchntParams>
                  <TermnlParams><CrdBrdTbl>
                    <CrdBrd><Id>1</Id><Description>VISA</Description><BrandType>2</BrandType></CrdBrd>
                    <CrdBrd><Id>2</Id><Description>ELO</Description></CrdBrd>
                  </CrdBrdTbl></TermnlParams>
                </Cntt></DataSet>
              </AccptrCfgtn>
              <SctyTrlr><CnttTp>DATA</CnttTp></SctyTrlr>
            </AccptrCfgtnUpd></Document>"""
        ) as Success).merchant
        // Sak becomes the terminal id and Ak the affiliation key. The Unknown element with its own
        // child, last in MrchntParams, is passed over without failing the decode.
        assertEquals("T-0099", merchant.terminalId)
        assertEquals("Padaria Sol", merchant.name)
        // A tax id in the 00.000.000/0000-00 shape is typed as CNPJ.
        assertEquals(DocumentType.CNPJ, merchant.taxIdentification.type)
        assertEquals("AK123", merchant.affiliationKey)
        assertEquals("Recife", merchant.addressInfo!!.city)
        // The address has no complement element, and the merchant gets an empty string rather than
        // null.
        assertEquals("", merchant.addressInfo!!.complement)
        assertEquals("Ana", merchant.contact!!.name)
        assertEquals(listOf("VISA", "ELO"), merchant.availableBrands.map { it.description })
        // A brand without BrandType keeps -1.
        assertEquals(-1, merchant.availableBrands[1].type)
    }

    @Test
    fun contactWithAnotherChildIsRead() {
        // Decoded on a thread of its own, so a decoder that never ends fails the test at the timeout.
        val decoded = CompletableFuture.supplyAsync({ decode(
            "<Document><AccptrCfgtnUpd><AccptrCfgtn><DataSet><Cntt><MrchntParams><Sak>T-1</Sak>" +
                "<Cntct><Email>sol@example.com</Email><PhneNb>81999999999</PhneNb><Nm>Ana</Nm></Cntct>" +
                "</MrchntParams></Cntt></DataSet></AccptrCfgtn></AccptrCfgtnUpd></Document>"
        ) }, { Thread(it).apply { isDaemon = true }.start() })
        // The 30-second wait bounds a decoder that loops on PhneNb, a Cntct child the first reply
        // lacks. The daemon flag keeps such a stuck thread from holding the JVM open.
        val merchant = (decoded.get(30, TimeUnit.SECONDS) as Success).merchant
        assertEquals("sol@example.com", merchant.contact!!.email)
        assertEquals("Ana", merchant.contact!!.name)
    }

    @Test
    fun rejectionGivesTheError() {
        val error = decode(
            "<Document><TermnlMgmtRjctn><Hdr><XchgId>550</XchgId></Hdr>" +
                "<Rjct><RjctRsn>UNAV</RjctRsn><AddtlInf>Codigo invalido</AddtlInf></Rjct></TermnlMgmtRjctn></Document>"
        )
        // TermnlMgmtRjctn decodes to an Error holding RjctRsn as the reason and AddtlInf as the
        // text.
        assertEquals(Error("UNAV", "Codigo invalido"), error)
    }
}
