// Stand-in for the e-mail delivery service (SendGrid v3 "mail/send"): it accepts a templated mail
// (202, empty body) when the request carries a Bearer key, a valid sender, at least one valid
// recipient and a template id, and answers 401 or 400 with the service's error list otherwise.
// Accepted mails are kept in SENT, newest last.
package loopback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

public final class EmailRoutes implements LoopbackServer.Routes {
    public static final List<JsonObject> SENT = new ArrayList<>();

    @Override
    public LoopbackServer.Response handle(LoopbackServer.Request request) {
        if (!"POST".equals(request.method) || !request.path.endsWith("/v3/mail/send")) {
            return null;
        }
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() <= 7) {
            return error(401, "authorization", "The provided authorization grant is invalid, expired, or revoked");
        }
        JsonObject mail;
        try {
            mail = JsonParser.parseString(request.text()).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, null, "Invalid JSON");
        }
        if (!validAddress(mail.get("from"))) {
            return error(400, "from.email", "The from email does not contain a valid address.");
        }
        JsonArray personalizations = mail.has("personalizations") ? mail.getAsJsonArray("personalizations") : new JsonArray();
        if (personalizations.size() == 0) {
            return error(400, "personalizations", "The personalizations field is required.");
        }
        for (JsonElement p : personalizations) {
            JsonArray to = p.getAsJsonObject().has("to") ? p.getAsJsonObject().getAsJsonArray("to") : new JsonArray();
            if (to.size() == 0) {
                return error(400, "personalizations.0.to", "The to array is required.");
            }
            for (JsonElement address : to) {
                if (!validAddress(address)) {
                    return error(400, "personalizations.0.to", "Does not contain a valid address.");
                }
            }
        }
        if (!mail.has("template_id") || mail.get("template_id").getAsString().isEmpty()) {
            return error(400, "template_id", "The template_id is required.");
        }
        synchronized (SENT) {
            SENT.add(mail);
        }
        return new LoopbackServer.Response(202, "application/json", new byte[0]);
    }

    private static boolean validAddress(JsonElement element) {
        if (element == null || !element.isJsonObject() || !element.getAsJsonObject().has("email")) {
            return false;
        }
        return element.getAsJsonObject().get("email").getAsString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static LoopbackServer.Response error(int status, String field, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("field", field);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return LoopbackServer.Response.text(status, "application/json", body.toString());
    }
}
