// Stand-in for the terminal-settings server (POST v2/terminalsettings), which can't be had: it keeps
// each terminal's settings (by affiliation code) with the time each key last changed, and answers a
// request with the keys changed after its StartDate (deleted keys too when IncludeDeleted is true).
// Tests and the start command put settings in with put/delete.
package loopback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public final class TerminalSettingsRoutes implements LoopbackServer.Routes {
    private static final class Entry {
        final String value;
        final boolean deleted;
        final long changedAt;

        Entry(String value, boolean deleted, long changedAt) {
            this.value = value;
            this.deleted = deleted;
            this.changedAt = changedAt;
        }
    }

    private static final Map<String, Map<String, Entry>> SETTINGS = new LinkedHashMap<>();

    public static synchronized void put(String affiliationCode, String key, String value) {
        SETTINGS.computeIfAbsent(affiliationCode, k -> new LinkedHashMap<>())
                .put(key, new Entry(value, false, System.currentTimeMillis()));
    }

    public static synchronized void delete(String affiliationCode, String key) {
        Map<String, Entry> terminal = SETTINGS.get(affiliationCode);
        if (terminal != null && terminal.containsKey(key)) {
            terminal.put(key, new Entry(terminal.get(key).value, true, System.currentTimeMillis()));
        }
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    @Override
    public LoopbackServer.Response handle(LoopbackServer.Request request) throws Exception {
        if (!request.path.endsWith("/v2/terminalsettings")) {
            return null;
        }
        if (!"POST".equals(request.method)) {
            return LoopbackServer.Response.text(405, "text/plain", "POST only");
        }
        JsonObject in = JsonParser.parseString(request.text()).getAsJsonObject();
        JsonObject out = new JsonObject();
        JsonArray messages = new JsonArray();
        String affiliation = in.has("AffiliationCode") && !in.get("AffiliationCode").isJsonNull()
                ? in.get("AffiliationCode").getAsString() : null;
        String serial = in.has("SerialNumber") ? in.get("SerialNumber").getAsString() : "";
        out.addProperty("Identifier", serial);
        long since;
        try {
            since = format().parse(in.get("StartDate").getAsString()).getTime();
        } catch (ParseException | NullPointerException e) {
            since = -1;
        }
        if (affiliation == null || affiliation.isEmpty() || since < 0
                || !in.has("Organization") || in.get("Organization").getAsString().isEmpty()) {
            JsonObject m = new JsonObject();
            m.addProperty("Code", "400");
            m.addProperty("Message", affiliation == null || affiliation.isEmpty() ? "AffiliationCode is required"
                    : since < 0 ? "StartDate is invalid" : "Organization is required");
            messages.add(m);
            out.addProperty("Success", false);
            out.add("MessageList", messages);
            return LoopbackServer.Response.text(200, "application/json", out.toString());
        }
        boolean includeDeleted = in.has("IncludeDeleted") && in.get("IncludeDeleted").getAsBoolean();
        JsonArray data = new JsonArray();
        synchronized (TerminalSettingsRoutes.class) {
            Map<String, Entry> terminal = SETTINGS.getOrDefault(affiliation, new LinkedHashMap<>());
            for (Map.Entry<String, Entry> e : terminal.entrySet()) {
                Entry v = e.getValue();
                if (v.changedAt <= since || (v.deleted && !includeDeleted)) {
                    continue;
                }
                JsonObject d = new JsonObject();
                d.addProperty("Key", e.getKey());
                d.addProperty("Value", v.value);
                d.addProperty("Deleted", v.deleted);
                data.add(d);
            }
        }
        out.addProperty("Success", true);
        out.add("MessageList", messages);
        out.add("Data", data);
        return LoopbackServer.Response.text(200, "application/json", out.toString());
    }
}
