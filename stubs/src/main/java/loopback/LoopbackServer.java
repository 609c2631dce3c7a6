// Stand-in for the servers the program talks to and that can't be had here (the acquirer's
// authorization, cancel and capture hosts, activation, date and time, invoices, e-mail, terminal
// settings, version check, the monitoring backend): one small HTTP server on 127.0.0.1 that answers
// each request from what it is sent. Each part adds its routes as a class of this package, listed
// in ROUTES; the start command and the tests call start() and point the program's settings at url().
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class LoopbackServer {
    /** One request as the server got it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** The answer to one request. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response text(int status, String contentType, String body) {
            return new Response(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The routes of one part: answers a request, or null when the request is not its own. */
    public interface Routes {
        Response handle(Request request) throws Exception;
    }

    /** The route classes of every part, tried in order. */
    private static final String[] ROUTES = {
            "loopback.AuthorizerRoutes",
            "loopback.EmailRoutes",
            "loopback.InvoiceRoutes",
            "loopback.DateTimeRoutes",
            "loopback.ActivationRoutes",
            "loopback.CyraRixRoutes",
            "loopback.TerminalSettingsRoutes",
            "loopback.TerminalDateTimeRoutes",
    };

    private static LoopbackServer instance;

    private final HttpServer server;
    private final List<Routes> routes = new ArrayList<>();
    /** Every request served, oldest first. */
    public final List<Request> requests = new ArrayList<>();

    private LoopbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "loopback-server");
            t.setDaemon(true);
            return t;
        }));
        for (String name : ROUTES) {
            try {
                routes.add((Routes) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("route class " + name, e);
            }
        }
        server.start();
    }

    /** Starts the server once (port from the system property loopback.port, else a free one). */
    public static synchronized LoopbackServer start() {
        if (instance == null) {
            try {
                instance = new LoopbackServer(Integer.getInteger("loopback.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), new LinkedHashMap<>(exchange.getRequestHeaders()),
                    body.toByteArray());
        }
        synchronized (requests) {
            requests.add(request);
        }
        Response response = null;
        try {
            for (Routes r : routes) {
                response = r.handle(request);
                if (response != null) {
                    break;
                }
            }
            if (response == null) {
                response = Response.text(404, "text/plain", "no route for " + request.path);
            }
        } catch (Exception e) {
            response = Response.text(500, "text/plain", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }
}
