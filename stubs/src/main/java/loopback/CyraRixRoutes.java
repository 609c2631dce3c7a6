// Stand-in for the monitoring SDK's backend (the "CyraRix" session service and its crash store):
// POST <base>/sessions/start answers a StartSessionRequest with a SessionConnection (its dispatcher
// address is DispatcherSocket's, which then lets a socket in for the token issued; a token it
// issued, sent back as presentConnectionToken, resumes that token's session and keeps its id), and
// PUT <base>/sessions/<connection token>/metadata takes a started session's metadata, and
// POST <base>/api/<project>/store/ takes a crash event and answers its id. Answers are computed
// from each request.
package loopback;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CyraRixRoutes implements LoopbackServer.Routes {
    private static final ObjectMapper JSON = new ObjectMapper();
    private final AtomicInteger sessions = new AtomicInteger();
    /** Each issued token and its session's id. */
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();

    @Override
    public LoopbackServer.Response handle(LoopbackServer.Request request) throws Exception {
        if ("PUT".equals(request.method) && request.path.matches(".*/sessions/[^/]+/metadata")) {
            return putMetadata(request);
        }
        if (!"POST".equals(request.method)) {
            return null;
        }
        if (request.path.endsWith("/sessions/start")) {
            return startSession(request);
        }
        if (request.path.matches(".*/api/\\d+/store/?")) {
            return storeEvent(request);
        }
        return null;
    }

    private LoopbackServer.Response startSession(LoopbackServer.Request request) throws Exception {
        Map<?, ?> body;
        try {
            body = JSON.readValue(request.body, Map.class);
        } catch (Exception e) {
            return error(400, "INVALID_PARAMS");
        }
        Object apiKey = body.get("apiKey");
        if (!(apiKey instanceof String) || ((String) apiKey).isEmpty()) {
            return error(400, "INVALID_PARAMS");
        }
        if (!Integer.valueOf(2).equals(body.get("protocolVersion"))) {
            return error(400, "PLATFORM_MISMATCH");
        }
        // A token it issued resumes that token's session, under its id; anything else starts a new one.
        Object present = body.get("presentConnectionToken");
        Integer resumed = present instanceof String ? tokens.get(present) : null;
        int id = resumed != null ? resumed : sessions.incrementAndGet();
        String token = present instanceof String && !((String) present).isEmpty()
                ? (String) present : sha1(apiKey + "/" + id);
        String base = "http://127.0.0.1:" + LoopbackServer.start().port();
        Map<String, Object> connection = new LinkedHashMap<>();
        DispatcherSocket dispatcher = DispatcherSocket.start();
        connection.put("dispatcherAddress", dispatcher.address());
        connection.put("sessionUrl", base + "/sessions/" + id);
        connection.put("id", id);
        connection.put("connectionToken", token);
        tokens.put(token, id);
        dispatcher.issue(token);
        return LoopbackServer.Response.text(200, "application/json", JSON.writeValueAsString(connection));
    }

    /** A started session's metadata: a JSON object is taken, anything else or an unknown session refused. */
    private LoopbackServer.Response putMetadata(LoopbackServer.Request request) {
        String[] parts = request.path.split("/");
        String token = parts[parts.length - 2];
        if (!tokens.containsKey(token)) {
            return LoopbackServer.Response.text(404, "text/plain", "no session " + token);
        }
        try {
            if (!(JSON.readValue(request.body, Object.class) instanceof Map)) {
                return LoopbackServer.Response.text(400, "text/plain", "metadata is not a JSON object");
            }
        } catch (Exception e) {
            return LoopbackServer.Response.text(400, "text/plain", "metadata is not JSON");
        }
        return LoopbackServer.Response.text(200, "application/json", "{}");
    }

    private LoopbackServer.Response storeEvent(LoopbackServer.Request request) throws Exception {
        Map<?, ?> body;
        try {
            body = JSON.readValue(request.body, Map.class);
        } catch (Exception e) {
            return LoopbackServer.Response.text(400, "text/plain", "event is not JSON");
        }
        Object eventId = body.get("event_id");
        String id = eventId instanceof String ? (String) eventId : UUID.nameUUIDFromBytes(request.body).toString().replace("-", "");
        return LoopbackServer.Response.text(200, "application/json", JSON.writeValueAsString(Map.of("id", id)));
    }

    private static LoopbackServer.Response error(int status, String code) throws Exception {
        return LoopbackServer.Response.text(status, "application/json", JSON.writeValueAsString(Map.of("errorCode", code)));
    }

    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
