// Stand-in for the terminal-activation host (the "activation" endpoint): takes the signed status
// report a terminal sends to be activated for a merchant (stone code in its merchant component),
// and answers the merchant's configuration (name, SAK, tax id, address, contact, accepted brands),
// built from that code, or a rejection: no signature (SECU), or a code it has no merchant for
// (UNAV: not a number of 6 to 15 digits, or starting with 0). The confirmation that follows (a
// status report of the terminal, POIId, with the event and result of its activation) is taken with
// an empty answer.
package loopback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ActivationRoutes implements LoopbackServer.Routes {
    private static final Pattern MERCHANT = Pattern.compile("<Tp>MRCH</Tp>\\s*<Id>\\s*<Id>([^<]*)</Id>");
    private static final Pattern EVENT = Pattern.compile("<POIId>\\s*<Id>[^<]+</Id>.*<Evt>\\s*<Rslt>[^<]+</Rslt>", Pattern.DOTALL);
    private static final Pattern SERIAL = Pattern.compile("<Tp>TERM</Tp>.*?<SrlNb>([^<]*)</SrlNb>", Pattern.DOTALL);

    @Override
    public LoopbackServer.Response handle(LoopbackServer.Request request) {
        if (!request.path.endsWith("/activation")) {
            return null;
        }
        String body = request.text();
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("HMAC-SHA256 ") || !authorization.contains(":")) {
            return rejection("SECU", "Request not signed");
        }
        if (body.contains("<StsRpt>") && EVENT.matcher(body).find()) {
            return LoopbackServer.Response.text(200, "application/xml", "");
        }
        Matcher merchant = MERCHANT.matcher(body);
        if (!body.contains("<StsRpt>") || !merchant.find()) {
            return rejection("PARS", "No status report with a merchant component");
        }
        String code = merchant.group(1).trim();
        if (!code.matches("[1-9]\\d{5,14}")) {
            return rejection("UNAV", "Stone code " + code + " not found");
        }
        Matcher serial = SERIAL.matcher(body);
        String terminal = serial.find() ? serial.group(1) : "";
        String digits = (code + "00000000000000").substring(0, 14);
        String taxId = digits.substring(0, 2) + "." + digits.substring(2, 5) + "." + digits.substring(5, 8) + "/"
                + digits.substring(8, 12) + "-" + digits.substring(12, 14);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Document><AccptrCfgtnUpd>"
                + "<Hdr><DwnldTrf>false</DwnldTrf><FrmtVrsn>2.0</FrmtVrsn></Hdr><AccptrCfgtn>"
                + "<POIId><Tp>OPOI</Tp><Issr>TMGT</Issr></POIId>"
                + "<DataSet><Id><Tp>STRP</Tp></Id><Cntt><MrchntParams>"
                + "<Sak>T-" + code.substring(code.length() - 4) + terminal.replaceAll("[^0-9A-Za-z]", "") + "</Sak>"
                + "<CpnyNm>Loja " + code + "</CpnyNm><IdCd>" + taxId + "</IdCd><Mcc>5411</Mcc>"
                + "<Adr><City>Sao Paulo</City><Dstrct>SP</Dstrct><Strt>Rua " + code + "</Strt><DrNb>"
                + (Long.parseLong(code) % 1000) + "</DrNb><ZipCd>01000000</ZipCd></Adr>"
                + "<Cntct><Email>loja" + code + "@example.com</Email><Nm>Loja " + code + "</Nm></Cntct>"
                + "<Ak>AK" + code + "</Ak></MrchntParams>"
                + "<TermnlParams><CrdBrdTbl>"
                + "<CrdBrd><Id>2</Id><Description>VISA</Description><BrandType>2</BrandType></CrdBrd>"
                + "<CrdBrd><Id>1</Id><Description>MASTERCARD</Description><BrandType>2</BrandType></CrdBrd>"
                + "</CrdBrdTbl></TermnlParams></Cntt></DataSet></AccptrCfgtn>"
                + "<SctyTrlr><CnttTp>DATA</CnttTp></SctyTrlr></AccptrCfgtnUpd></Document>";
        return LoopbackServer.Response.text(200, "application/xml", xml);
    }

    private static LoopbackServer.Response rejection(String reason, String info) {
        return LoopbackServer.Response.text(200, "application/xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Document><TermnlMgmtRjctn><Hdr><XchgId>550</XchgId></Hdr>"
                        + "<Rjct><RjctRsn>" + reason + "</RjctRsn><AddtlInf>" + info + "</AddtlInf></Rjct>"
                        + "</TermnlMgmtRjctn></Document>");
    }
}
