package app.session2;

import java.net.ConnectException;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import agent.SessionModule;
import app.adapter.TypeSwitchHolder;
import app.cyrarix.SessionHandler;
import app.db.Packet;
import app.encoding.EncodeException;
import app.protocol.MessageFrame;
import app.session.SessionConnection;
import exceptions.SessionStartException;

/**
 * The monitoring session's worker: it starts sessions, keeps the socket, sends the stored packets
 * and the session's frames, and holds the session machine, its heartbeat and its error reporter.
 * While paused, nothing is sent. It is the heartbeat's session store (the heartbeat SessionHandler
 * holds it in primary), so TaskDispatcher kind 0 sends or stores the heartbeat's batched events
 * through it.
 */
public class Worker extends app.store.SessionStore {
    /** Starts a session on the server; token is the previous connection's, or null. */
    public interface SessionStarter {
        SessionConnection start(String token) throws ConnectException, SessionStartException;
    }

    /** Told when a session has been created. */
    public interface Listener {
        void onSessionCreated(SessionConnection connection);
    }

    /** The session's socket. */
    public interface Socket {
        void connect(URI uri);

        void send(Packet packet);
    }

    /** Where encoded frames are written. */
    public interface Sink {
        void write(Object encoded);
    }

    /** Turns a frame into what the sink writes. */
    public interface FrameMapper {
        Object encode(MessageFrame frame) throws EncodeException;
    }

    /** Turns a frame into the packet the socket sends or the packet store keeps. */
    public interface PacketEncoder {
        Packet encode(MessageFrame frame) throws EncodeException;
    }

    /**
     * Gives each batch of events its sequence id. The counter is the store's tracker flag, which
     * SessionHandler.updateConfig sets to 1 when a new session replaces the old one.
     */
    public static final class IdGenerator {
        public final java.util.concurrent.atomic.AtomicInteger counter;

        public IdGenerator(java.util.concurrent.atomic.AtomicInteger counter) {
            this.counter = counter;
        }
    }

    /** Holds the monitor whose connectivity service tells whether a network is up. */
    public static final class Network {
        public final app.network.NetworkMonitor monitor;

        public Network(app.network.NetworkMonitor monitor) {
            this.monitor = monitor;
        }
    }

    public final IdGenerator idGenerator = new IdGenerator(tracker.flag);
    public PacketEncoder encoder;
    public Network network;
    /** The monitors, told when the application comes to the foreground. */
    public final ArrayList<EventMonitor> listeners = new ArrayList<>();

    public SessionHandler sessionHandler;
    public SessionHandler stateMachine;
    public SessionHandler heartbeat;
    public SessionHandler errorReporter;
    public final ArrayList<SessionModule> modules = new ArrayList<>();
    public SessionStarter sessionStarter;
    public Listener listener;
    public Socket socket;
    public Sink sink;
    public FrameMapper mapper;
    public TypeSwitchHolder storage;
    public final AtomicBoolean paused = new AtomicBoolean(true);

    public void pause() {
        paused.set(true);
    }

    public void resume() {
        paused.set(false);
    }
}
