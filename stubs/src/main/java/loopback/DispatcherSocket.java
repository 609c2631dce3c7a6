// Stand-in for the monitoring SDK's backend WebSocket dispatcher: the address sessions/start hands
// out (ws://127.0.0.1:PORT/dispatcher). It upgrades <address>/create?connectionToken=<token> only
// for a token sessions/start issued (while it is up), refuses any other request, and keeps what each socket sends:
// a binary message as the program's packet frame (compression type, start and end sequence ids,
// real size, then the packet's bytes), a text message as text. It prints each frame it keeps as
// "[dispatcher] TOKEN [EVENT NAMES] TEXT" on standard output, where the start command shows it.
// The WebSocket work is Java-WebSocket's.
package loopback;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DispatcherSocket {
    /** The path the dispatcher address ends with. */
    public static final String PATH = "/dispatcher";

    /** One message a socket sent, with the token of the session it was opened for. */
    public static final class Frame {
        public final String token;
        /** -1 for a text message or a binary one too short for the frame's header. */
        public final int compressionType;
        public final int startSequenceId;
        public final int endSequenceId;
        public final int realSize;
        public final byte[] data;

        Frame(String token, int compressionType, int startSequenceId, int endSequenceId, int realSize, byte[] data) {
            this.token = token;
            this.compressionType = compressionType;
            this.startSequenceId = startSequenceId;
            this.endSequenceId = endSequenceId;
            this.realSize = realSize;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final ObjectMapper JSON = new ObjectMapper();
    private static DispatcherSocket instance;

    private final Set<String> issued = ConcurrentHashMap.newKeySet();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Server server = new Server();
    private volatile boolean down;
    /** Every message received, oldest first. */
    public final List<Frame> frames = new ArrayList<>();

    /** Starts the dispatcher once, on a free port, and waits until it listens. */
    public static synchronized DispatcherSocket start() {
        if (instance == null) {
            DispatcherSocket dispatcher = new DispatcherSocket();
            dispatcher.server.start();
            try {
                if (!dispatcher.started.await(10, TimeUnit.SECONDS)) {
                    throw new IllegalStateException("the dispatcher did not start");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
            instance = dispatcher;
        }
        return instance;
    }

    /** The address sessions/start hands out. */
    public String address() {
        return "ws://127.0.0.1:" + server.getPort() + PATH;
    }

    /** Takes the dispatcher down (it closes its sockets and lets none in) or brings it back up. */
    public void setDown(boolean down) {
        this.down = down;
        if (down) {
            for (WebSocket conn : server.getConnections()) {
                conn.close(CloseFrame.GOING_AWAY);
            }
        }
    }

    /** Lets sockets for this token in. */
    public void issue(String token) {
        issued.add(token);
    }

    /** The token of PATH/create?connectionToken=TOKEN, or null for any other request. */
    private static String tokenOf(String resource) {
        URI uri = URI.create(resource);
        String query = uri.getRawQuery();
        if (!(PATH + "/create").equals(uri.getPath()) || query == null || !query.startsWith("connectionToken=")) {
            return null;
        }
        return query.substring("connectionToken=".length());
    }

    private void keep(Frame frame) {
        synchronized (frames) {
            frames.add(frame);
        }
        System.out.println("[dispatcher] " + frame.token + " " + names(frame) + " " + frame.text());
    }

    /** The ids of the events in a frame's batch (its payload: lists of events), e.g. [http.request]. */
    private static List<String> names(Frame frame) {
        List<String> names = new ArrayList<>();
        try {
            for (JsonNode batch : JSON.readTree(frame.data).path("payload")) {
                for (JsonNode event : batch) {
                    names.add(event.path("id").asText());
                }
            }
        } catch (IOException e) {
            // not a JSON frame: no names
        }
        return names;
    }

    private final class Server extends WebSocketServer {
        Server() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setDaemon(true);
            setReuseAddr(true);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
                throws InvalidDataException {
            String token = tokenOf(request.getResourceDescriptor());
            if (down || token == null || !issued.contains(token)) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no session for " + request.getResourceDescriptor());
            }
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.setAttachment(tokenOf(handshake.getResourceDescriptor()));
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            String token = conn.getAttachment();
            Frame frame;
            if (message.remaining() >= 13) {
                int compressionType = message.get();
                int start = message.getInt();
                int end = message.getInt();
                int realSize = message.getInt();
                byte[] data = new byte[message.remaining()];
                message.get(data);
                frame = new Frame(token, compressionType, start, end, realSize, data);
            } else {
                byte[] data = new byte[message.remaining()];
                message.get(data);
                frame = new Frame(token, -1, 0, 0, data.length, data);
            }
            keep(frame);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            byte[] data = message.getBytes(StandardCharsets.UTF_8);
            keep(new Frame(conn.getAttachment(), -1, 0, 0, data.length, data));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
