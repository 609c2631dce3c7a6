// Stand-in for the acquirer's authorizer hosts (ISO 20022-style XML over HTTP POST): card
// authorization, cancellation/reversal and delayed capture. The answer is computed from each
// request: a PAN failing the Luhn check is declined (reason 1014), an expired card (XpryDt before
// this month) is declined (1054), an amount above R$ 5.000,00 is declined (1051), anything else is
// approved with a new acquirer key (ATK), an authorization code and a completion-required flag when
// capture was deferred. Cancellations, reversals and captures refer to a transaction this server
// authorized (by ATK, or by initiator key for reversals); unknown ones, amount mismatches and
// transactions already cancelled are declined.
package loopback;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Answers each POST by the request type named in its XML body. Authorizations are checked in
 * order: a Luhn failure declines with 1014, an expiry earlier than the current yyyy-MM with 1054,
 * and an amount over 500000 cents with 1051. Approved ones are recorded in a static in-memory map,
 * keyed by a new ATK taken from a shared counter. Cancellations and captures look that map up
 * under its lock and mark the transaction. Unlike a real acquirer host, which keeps its
 * authorizations, this stub holds them only while the process runs, so after a restart an earlier
 * ATK is unknown and its cancellation declines with 1025.
 */
public final class AuthorizerRoutes implements LoopbackServer.Routes {
    /** One transaction the server authorized. */
    static final class Tx {
        final String atk;
        final String itk;
        final String merchantId;
        final long amount;
        boolean captured;
        boolean cancelled;

        Tx(String atk, String itk, String merchantId, long amount, boolean captured) {
            this.atk = atk;
            this.itk = itk;
            this.merchantId = merchantId;
            this.amount = amount;
            this.captured = captured;
        }
    }

    static final long AMOUNT_LIMIT = 500000L;
    static final Map<String, Tx> TRANSACTIONS = new LinkedHashMap<>();
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100000000L);

    @Override
    public LoopbackServer.Response handle(LoopbackServer.Request request) throws Exception {
        if (!"POST".equals(request.method)) {
            return null;
        }
        String body = request.text();
        if (body.contains("AccptrAuthstnReq")) {
            return xml(authorize(parse(body)));
        }
        if (body.contains("AccptrCxlReq")) {
            return xml(cancel(parse(body)));
        }
        if (body.contains("AccptrCmpltnAdvc")) {
            return xml(capture(parse(body)));
        }
        return null;
    }

    private static LoopbackServer.Response xml(String text) {
        return LoopbackServer.Response.text(200, "application/xml", text);
    }

    private static Document parse(String body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes("UTF-8")));
    }

    /**
     * Text of the first element with this name under the given parent (or the document) that holds
     * text only (Mrchnt/Id/Id, not the Id block around it), or "".
     */
    static String text(Document doc, String parent, String name) {
        NodeList scope = parent == null ? doc.getElementsByTagName(name)
                : first(doc, parent) == null ? null : first(doc, parent).getElementsByTagName(name);
        for (int i = 0; scope != null && i < scope.getLength(); i++) {
            Element element = (Element) scope.item(i);
            if (element.getElementsByTagName("*").getLength() == 0) {
                return element.getTextContent().trim();
            }
        }
        return "";
    }

    static Element first(Document doc, String name) {
        NodeList list = doc.getElementsByTagName(name);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    static boolean luhn(String pan) {
        if (!pan.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = pan.length() - 1; i >= 0; i--) {
            int d = pan.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** Card brand by PAN prefix, as the authorizer names it. */
    static String brand(String pan) {
        if (pan.startsWith("4")) {
            return "VISA";
        }
        if (pan.matches("5[1-5].*") || pan.matches("2[2-7].*")) {
            return "MASTERCARD";
        }
        if (pan.matches("3[47].*")) {
            return "AMEX";
        }
        if (pan.matches("(606282|3841).*")) {
            return "HIPERCARD";
        }
        return "ELO";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static String authorize(Document doc) {
        String pan = text(doc, "PlainCardData", "PAN");
        String expiry = text(doc, "PlainCardData", "XpryDt");
        String amountText = text(doc, "TxDtls", "TtlAmt");
        String merchantId = text(doc, "Mrchnt", "Id");
        String itk = text(doc, "Tx", "InitrTxId");
        boolean capture = !"false".equals(text(doc, "Tx", "TxCaptr"));
        long amount;
        try {
            amount = Long.parseLong(amountText);
        } catch (NumberFormatException e) {
            return rejection("AccptrAuthstnRspn", "PARS", "TtlAmt is not an amount in cents: " + amountText);
        }
        if (pan.isEmpty()) {
            return rejection("AccptrAuthstnRspn", "PARS", "PAN missing");
        }
        String response;
        String reason;
        if (!luhn(pan)) {
            response = "DECL";
            reason = "1014";
        } else if (expiry.compareTo(new SimpleDateFormat("yyyy-MM").format(new Date())) < 0) {
            response = "DECL";
            reason = "1054";
        } else if (amount > AMOUNT_LIMIT) {
            response = "DECL";
            reason = "1051";
        } else {
            response = "APPR";
            reason = "0000";
        }
        String atk = String.valueOf(SEQUENCE.incrementAndGet());
        boolean approved = "APPR".equals(response);
        if (approved) {
            synchronized (TRANSACTIONS) {
                TRANSACTIONS.put(atk, new Tx(atk, itk, merchantId, amount, capture));
            }
        }
        String authCode = approved ? String.format("%06d", Math.abs((atk + pan).hashCode()) % 1000000) : "N/A";
        boolean chip = !text(doc, "TxDtls", "ICCRltdData").isEmpty();
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<Document xmlns=\"urn:AcceptorAuthorisationResponseV02.1\"><AccptrAuthstnRspn>")
                .append("<Hdr><MsgFctn>AUTP</MsgFctn><PrtcolVrsn>2.0</PrtcolVrsn></Hdr>")
                .append("<AuthstnRspn><Envt><Card><CardBrnd>").append(brand(pan)).append("</CardBrnd></Card></Envt>")
                .append("<Tx><TxId><TxDtTm>").append(now()).append("</TxDtTm><TxRef>").append(atk).append("</TxRef></TxId>")
                .append("<RcptTxId>").append(atk).append("</RcptTxId>")
                .append("<TxDtls><Ccy>986</Ccy><TtlAmt>").append(amount).append("</TtlAmt>");
        if (chip) {
            // Issuer authentication data (tag 8A, the two-character response code).
            xml.append("<ICCRltdData>8A02").append(approved ? "3030" : "3531").append("</ICCRltdData>");
        }
        xml.append("</TxDtls></Tx>")
                .append("<TxRspn><AuthstnRslt><RspnToAuthstn><Rspn>").append(response).append("</Rspn><RspnRsn>")
                .append(reason).append("</RspnRsn></RspnToAuthstn><AuthstnCd>").append(authCode).append("</AuthstnCd>")
                .append("<CmpltnReqrd>").append(approved && !capture).append("</CmpltnReqrd></AuthstnRslt>")
                .append("<Actn><MsgToPres><MsgCntt>").append(approved ? "APROVADA" : "NEGADA").append("</MsgCntt></MsgToPres></Actn>")
                .append("</TxRspn></AuthstnRspn></AccptrAuthstnRspn></Document>");
        return xml.toString();
    }

    private static Tx find(String atk, String itk) {
        synchronized (TRANSACTIONS) {
            if (!atk.isEmpty()) {
                return TRANSACTIONS.get(atk);
            }
            for (Tx tx : TRANSACTIONS.values()) {
                if (!itk.isEmpty() && itk.equals(tx.itk)) {
                    return tx;
                }
            }
            return null;
        }
    }

    private static String cancel(Document doc) {
        String atk = text(doc, "OrgnlTx", "RcptTxId");
        String itk = text(doc, "OrgnlTx", "InitrTxId");
        String merchantId = text(doc, "Mrchnt", "Id");
        long amount = parseAmount(text(doc, "TxDtls", "TtlAmt"));
        String response = "APPR";
        String reason = "0000";
        synchronized (TRANSACTIONS) {
            Tx tx = find(atk, itk);
            if (tx == null || !tx.merchantId.equals(merchantId)) {
                response = "DECL";
                reason = "1025";
            } else if (tx.cancelled) {
                response = "DECL";
                reason = "1026";
            } else if (tx.amount != amount) {
                response = "DECL";
                reason = "1013";
            } else {
                tx.cancelled = true;
            }
        }
        String ref = String.valueOf(SEQUENCE.incrementAndGet());
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<Document xmlns=\"urn:AcceptorCancellationResponseV02.1\"><AccptrCxlRspn>"
                + "<Hdr><MsgFctn>CCAP</MsgFctn><PrtcolVrsn>2.0</PrtcolVrsn></Hdr><CxlRspn>"
                + "<Tx><TxId><TxDtTm>" + now() + "</TxDtTm><TxRef>" + ref + "</TxRef></TxId></Tx>"
                + "<TxRspn><AuthstnRslt><RspnToAuthstn><Rspn>" + response + "</Rspn><RspnRsn>" + reason
                + "</RspnRsn></RspnToAuthstn></AuthstnRslt></TxRspn></CxlRspn></AccptrCxlRspn></Document>";
    }

    private static String capture(Document doc) {
        String atk = text(doc, "OrgnlTx", "RcptTxId");
        String merchantId = text(doc, "Mrchnt", "Id");
        long amount = parseAmount(text(doc, "TxDtls", "TtlAmt"));
        String response = "APPR";
        synchronized (TRANSACTIONS) {
            Tx tx = atk.isEmpty() ? null : TRANSACTIONS.get(atk);
            if (tx == null || !tx.merchantId.equals(merchantId) || tx.cancelled || tx.captured
                    || amount <= 0 || amount > tx.amount) {
                response = "DECL";
            } else {
                tx.captured = true;
            }
        }
        String ref = String.valueOf(SEQUENCE.incrementAndGet());
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<Document xmlns=\"urn:AcceptorCompletionAdviceResponseV02.1\"><AccptrCmpltnAdvcRspn>"
                + "<Hdr><MsgFctn>CMPK</MsgFctn><PrtcolVrsn>2.0</PrtcolVrsn></Hdr><CmpltnAdvcRspn>"
                + "<Tx><TxId><TxDtTm>" + now() + "</TxDtTm><TxRef>" + ref + "</TxRef></TxId><Rspn>" + response
                + "</Rspn></Tx></CmpltnAdvcRspn></AccptrCmpltnAdvcRspn></Document>";
    }

    private static long parseAmount(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String rejection(String root, String reason, String info) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Document><AccptrRjctn><Rjct><RjctRsn>" + reason
                + "</RjctRsn><AddtlInf>" + info + "</AddtlInf></Rjct></AccptrRjctn></Document>";
    }
}
