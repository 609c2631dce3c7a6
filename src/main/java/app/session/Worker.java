package app.session;

import java.net.ConnectException;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

import agent.SessionModule;
import app.adapter.ObjectWrapper;
import app.adapter.ServiceBridge;
import app.adapter.CardResultListener;
import app.common.SharedHelper;
import app.cyrarix.SessionHandler;
import app.db.Packet;
import app.device.ServiceHub;
import app.encoding.EncodeException;
import app.ext.SessionSink;
import app.lifecycle.EventDispatcher;
import app.lifecycle.StoreHolder;
import app.lifecycle.LifecycleTracker;
import app.listeners.StateListener;
import app.protocol.MessageFrame;
import app.status.SessionState;
import app.store.SessionStore;
import app.tools.MetricsSampler;
import app.tracking.ComponentTracker;
import app.util.ProviderHub;
import exceptions.SessionStartException;

/**
 * The monitoring session's worker: it starts sessions, keeps the socket, sends the stored packets
 * and the session's frames, and holds the session machine, its heartbeat and its error reporter.
 * It is the heartbeat's store: the batches the heartbeat flushes are sent or kept through it.
 */
public class Worker extends SessionStore {
    /** Starts a session on the server; token is the previous connection's, or null. */
    public interface SessionStarter {
        SessionConnection start(String token) throws ConnectException, SessionStartException;
    }

    /** Told when a session has been created. */
    public interface Listener {
        void onSessionCreated(SessionConnection connection);
    }

    /** The session's socket: connects to the session's dispatcher and sends packets on it. */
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

    public final IdGenerator idGenerator = new IdGenerator(super.tracker.flag);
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
    public CardResultListener storage;
    public boolean enableMetrics;
    public ServiceHub serviceHub;
    public CardResultListener appHolder;
    public LifecycleTracker tracker;
    /** Set once the session machine is shut down for good; it is not started again then. */
    public boolean stopped;

    /**
     * The SDK start's coordinator. The monitors attach to its own request bus (the start's hub in
     * session keeps the metadata). The session machine (the coordinator-thread SessionHandler)
     * gets this worker as its owner, the crash reporter reports its errors, and a lifecycle
     * tracker joins the shared lifecycle dispatchers so the application's activities move the
     * session between foreground and background.
     */
    public Worker(boolean enableMetrics, SessionSink session, ServiceBridge configBridge, ObjectWrapper context, CardResultListener storage,
                  ServiceBridge modeBridge, CardResultListener appHolder, SessionHandler sessionHandler, SessionHandler errorReporter,
                  ProviderHub codecs, MetricsSampler metrics, ComponentTracker components, StateListener listener) {
        this.enableMetrics = enableMetrics;
        // The monitors' request bus: their handlers by request name and the request types by name.
        this.serviceHub = new ServiceHub(new ConcurrentHashMap<String, app.handlers.RequestHandler>(), new app.handlers.RequestTypes(), null, null);
        this.storage = storage;
        this.appHolder = appHolder;
        this.sessionHandler = sessionHandler;
        this.stateMachine = sessionHandler;
        sessionHandler.extra = this;
        // The heartbeat batches the events to send; its flushes run on the coordinator thread.
        this.heartbeat = new SessionHandler((ScheduledExecutorService) sessionHandler.tertiary, this);
        this.errorReporter = errorReporter;
        this.listener = listener;
        this.network = new Network(new app.network.NetworkMonitor((android.content.Context) appHolder.target));
        // The session starter posts sessions/start with the start's monitors, API, key and mapper.
        app.sdk.CameraSessionFactory starter = new app.sdk.CameraSessionFactory();
        starter.camerasOrSource = session.monitors;
        starter.threadsOrArguments = session.apiConfig;
        starter.globalStateOrResults = session.label;
        starter.cameraIdsOrClassId = new app.metadata.MetadataStore();
        starter.registryOrCollector = session.mapper;
        starter.dispatcherOrAnnotations = new app.utils.DeviceInfoProvider(new app.identity.AppIdentity((android.app.Application) appHolder.target), appHolder);
        this.sessionStarter = starter::startSession;
        // A frame is kept or sent as its JSON, uncompressed (compression type 0).
        this.encoder = frame -> {
            try {
                byte[] json = session.mapper.writeValueAsBytes(frame);
                return new Packet(frame.getAttachments()[0], frame.getAttachments()[1], json.length, System.currentTimeMillis(), (byte) 0, json);
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                throw new EncodeException("Serialization of the frame failed", e);
            }
        };
        // The session's socket is the kind-5 ServiceBridge on the session machine: its connect and
        // sendPacket. It connects with the pins of the start's API client.
        sessionHandler.config = session.apiConfig.client.certificatePinner();
        ServiceBridge client = new ServiceBridge(sessionHandler);
        this.socket = new Socket() {
            @Override
            public void connect(URI uri) {
                client.connect(uri);
            }

            @Override
            public void send(Packet packet) {
                client.sendPacket(packet);
            }
        };
        this.tracker = new LifecycleTracker(this);
        SharedHelper helper = StoreHolder.helper;
        helper.dispatchers.add(new EventDispatcher(tracker, 1));
    }

    /**
     * The application came to the foreground: the session machine goes to INITIAL, which starts a
     * session. Callers skip it once stopped is set.
     */
    public void stop() {
        stateMachine.dispatchState(SessionState.INITIAL);
    }

    public void pause() {
    }

    public void resume() {
        // A connected socket stops the pending flush: what the batch holds goes out now.
        if (heartbeat != null && !((ArrayList) heartbeat.tertiary).isEmpty()) {
            StateListener.flush(heartbeat);
        }
    }
}
