// Stand-in for the terminal-activation date/time service: answers the server's current time
// (JSON {"data":{"dateTime":..},"success":true,"messageList":[]}) for a request naming a numeric
// affiliation code (the merchant's stone code), and success=false with a message otherwise. The
// time is the one activation signs its request with.
package loopback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateTimeRoutes implements LoopbackServer.Routes {
    @Override
    public LoopbackServer.Response handle(LoopbackServer.Request request) {
        if (!request.path.endsWith("/datetime")) {
            return null;
        }
        String code = null;
        String query = request.query == null ? "" : request.query;
        for (String pair : query.split("&")) {
            if (pair.startsWith("AffiliationCode=")) {
                code = pair.substring("AffiliationCode=".length());
            }
        }
        if (code == null || !code.matches("\\d{6,15}")) {
            return LoopbackServer.Response.text(200, "application/json",
                    "{\"data\":{\"dateTime\":\"\"},\"success\":false,\"messageList\":[\"unknown affiliation code\"]}");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
        return LoopbackServer.Response.text(200, "application/json",
                "{\"data\":{\"dateTime\":\"" + format.format(new Date()) + "\"},\"success\":true,\"messageList\":[]}");
    }
}
