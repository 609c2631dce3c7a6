// Stand-in for the QR-code (PIX) payment-order service (JSON): POST <base> creates an order and
// answers with its id and a BR Code payload; GET <base>/<id>?current_status=.. answers the order's
// state, which advances one step per poll: CREATED, then RESERVED (the customer scanned it), then
// PAID, or REFUSED when the amount's cents are 99, or EXPIRED when the amount is above
// R$ 5.000,00; POST <base>/refund refunds a PAID order once (REFUNDED). Requests without an
// Authorization header get 401, unknown orders 404, malformed bodies 400.
package loopback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class InvoiceRoutes implements LoopbackServer.Routes {
    static final class Order {
        final String id;
        final JsonObject request;
        final long amount;
        final Date createdAt = new Date();
        int polls;
        String status = "CREATED";

        Order(String id, JsonObject request, long amount) {
            this.id = id;
            this.request = request;
            this.amount = amount;
        }
    }

    static final Map<String, Order> ORDERS = new LinkedHashMap<>();

    @Override
    public LoopbackServer.Response handle(LoopbackServer.Request request) {
        if (!request.path.startsWith("/invoice")) {
            return null;
        }
        String auth = request.header("Authorization");
        if (auth == null || auth.isEmpty()) {
            return json(401, "{\"errorMessage\":\"missing authorization\",\"errorCode\":\"401\"}");
        }
        String rest = request.path.substring("/invoice".length());
        try {
            if ("POST".equals(request.method) && rest.isEmpty()) {
                return create(JsonParser.parseString(request.text()).getAsJsonObject());
            }
            if ("POST".equals(request.method) && rest.equals("/refund")) {
                return refund(JsonParser.parseString(request.text()).getAsJsonObject());
            }
            if ("GET".equals(request.method) && rest.length() > 1) {
                return poll(rest.substring(1));
            }
        } catch (RuntimeException e) {
            return json(400, "{\"errorMessage\":\"" + e.getClass().getSimpleName() + "\",\"errorCode\":\"400\"}");
        }
        return null;
    }

    private static LoopbackServer.Response json(int status, String body) {
        return LoopbackServer.Response.text(status, "application/json", body);
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** A merchant-presented BR Code (EMV tags 00, 26, 52, 53, 54, 58, 59, 60, 62) with its CRC16. */
    static String brCode(String id, long amount, String name, String city) {
        String gui = "0014br.gov.bcb.pix" + "25" + String.format("%02d", id.length()) + id;
        String value = String.format("%d.%02d", amount / 100, amount % 100);
        name = name.length() > 25 ? name.substring(0, 25) : name;
        city = city.length() > 15 ? city.substring(0, 15) : city;
        String ref = id.replace("-", "").substring(0, 25);
        String payload = "000201" + "26" + String.format("%02d", gui.length()) + gui + "52040000" + "5303986"
                + "54" + String.format("%02d", value.length()) + value + "5802BR"
                + "59" + String.format("%02d", name.length()) + name + "60" + String.format("%02d", city.length()) + city
                + "62" + String.format("%02d", ref.length() + 4) + "05" + String.format("%02d", ref.length()) + ref + "6304";
        int crc = 0xFFFF;
        for (byte b : payload.getBytes()) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return payload + String.format("%04X", crc);
    }

    private static LoopbackServer.Response create(JsonObject body) {
        long amount = body.get("amount").getAsLong();
        JsonObject merchant = body.getAsJsonObject("merchant");
        if (amount <= 0 || merchant == null || body.get("walletProviderId").getAsString().isEmpty()) {
            return json(200, "{\"transactionId\":\"\",\"qrcode\":\"\",\"qrcodeType\":\"BRCODE_MERCHANT_PRESENTED\","
                    + "\"transactionStatus\":\"FAILED\",\"errorMessage\":\"invalid order\",\"errorCode\":\"1001\"}");
        }
        String id = UUID.randomUUID().toString();
        synchronized (ORDERS) {
            ORDERS.put(id, new Order(id, body, amount));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("transactionId", id);
        reply.addProperty("qrcode", brCode(id, amount, merchant.get("name").getAsString(), merchant.get("city").getAsString()));
        reply.addProperty("qrcodeType", "BRCODE_MERCHANT_PRESENTED");
        reply.addProperty("transactionStatus", "CREATED");
        return json(200, reply.toString());
    }

    private static LoopbackServer.Response poll(String id) {
        Order order;
        synchronized (ORDERS) {
            order = ORDERS.get(id);
            if (order == null) {
                return json(404, "{\"errorMessage\":\"order not found\"}");
            }
            order.polls++;
            if (order.status.equals("CREATED") && order.polls >= 2) {
                order.status = "RESERVED";
            } else if (order.status.equals("RESERVED")) {
                order.status = order.amount > AuthorizerRoutes.AMOUNT_LIMIT ? "EXPIRED"
                        : order.amount % 100 == 99 ? "REFUSED" : "PAID";
            }
        }
        JsonObject request = order.request;
        JsonObject merchant = request.getAsJsonObject("merchant");
        JsonObject reply = new JsonObject();
        reply.addProperty("id", order.id);
        reply.addProperty("status", order.status);
        reply.addProperty("createdAt", iso(order.createdAt));
        reply.addProperty("expiresAt", iso(new Date(order.createdAt.getTime() + 5 * 60 * 1000)));
        reply.addProperty("paymentType", "INSTANT_PAYMENT");
        if (!order.status.equals("CREATED")) {
            JsonObject customer = new JsonObject();
            customer.addProperty("accountholderName", "CLIENTE PIX");
            customer.addProperty("accountholderNumber", "***.123.456-**");
            customer.addProperty("walletProviderName", "LOOPBACK BANK");
            customer.addProperty("walletProviderId", request.get("walletProviderId").getAsString());
            reply.add("customer", customer);
            JsonObject instant = new JsonObject();
            instant.addProperty("id", "E" + order.id.replace("-", "").substring(0, 20));
            instant.addProperty("createdAt", iso(order.createdAt));
            if (order.status.equals("PAID") || order.status.equals("REFUNDED")) {
                instant.addProperty("approvedAt", iso(new Date()));
            } else if (order.status.equals("REFUSED")) {
                instant.addProperty("refusedAt", iso(new Date()));
            }
            instant.addProperty("accountId", merchant.get("stoneCode").getAsString());
            instant.addProperty("amount", order.amount);
            instant.addProperty("fee", 0);
            reply.add("instantPayment", instant);
        }
        JsonObject merchantReply = new JsonObject();
        merchantReply.addProperty("stoneCode", merchant.get("stoneCode").getAsString());
        merchantReply.addProperty("name", merchant.get("name").getAsString());
        merchantReply.addProperty("city", merchant.get("city").getAsString());
        reply.add("merchant", merchantReply);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("walletProviderName", "LOOPBACK BANK");
        transaction.addProperty("walletProviderId", request.get("walletProviderId").getAsString());
        transaction.addProperty("amount", order.amount);
        transaction.addProperty("currency", request.get("currency").getAsInt());
        transaction.addProperty("referenceKey", request.get("referenceKey").getAsString());
        reply.add("transaction", transaction);
        return json(200, reply.toString());
    }

    private static LoopbackServer.Response refund(JsonObject body) {
        String id = body.get("originalTransactionId").getAsString();
        long amount = body.get("amount").getAsLong();
        String status;
        String refund;
        String message;
        synchronized (ORDERS) {
            Order order = ORDERS.get(id);
            if (order == null) {
                return json(404, "{\"errorMessage\":\"order not found\"}");
            }
            if (order.status.equals("PAID") && amount == order.amount) {
                order.status = "REFUNDED";
                refund = "SUCCESS";
                message = "refunded";
            } else {
                refund = "FAILED";
                message = order.status.equals("PAID") ? "amount differs from the order's" : "order is " + order.status;
            }
            status = order.status;
        }
        return json(200, "{\"transactionStatus\":\"" + status + "\",\"refundStatus\":\"" + refund
                + "\",\"refundMessage\":\"" + message + "\"}");
    }
}
