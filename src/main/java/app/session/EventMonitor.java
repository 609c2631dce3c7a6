package app.session;

import app.adapter.CardResultListener;
import app.cyrarix.SessionHandler;
import app.device.ServiceHub;
import app.core.TaggedHandler;
import app.handlers.CallbackAdapter;
import connection.ConnectionCallback;
import app.callback.ResultCallback;
import agent.SessionModule;
import typeutil.TypeUtils;

import android.app.Application;

/**
 * Module that provides monitoring-related services.
 */
public abstract class EventMonitor implements SessionModule {

    public CardResultListener sender;
    public ConnectionCallback dispatcher;
    public ServiceHub eventBus;
    public SessionHandler emitter;
    public Application application;

    /**
     * emit and registerHandler use sender and eventBus, so both fail with NullPointerException
     * until attach has run.
     */
    public void attach(Application application, ServiceHub connectionConfig, CardResultListener sender, ConnectionCallback dispatcher, SessionHandler emitter) {
        this.application = application;
        this.eventBus = connectionConfig;
        this.sender = sender;
        this.dispatcher = dispatcher;
        this.emitter = emitter;
    }


    public abstract String getMonitorName();

    public abstract void startMonitoring();

    /** The session sets the monitor up once: it starts monitoring. */
    @Override
    public void initialize() {
        startMonitoring();
    }

    /** The session is started (the app came to the foreground). */
    @Override
    public void start() {
        onForeground();
    }

    /** The session is stopped (the app went to the background). */
    @Override
    public void stop() {
        onBackground();
    }

    /**
     * By default does nothing.
     */
    public void onForeground() {

    }

    /**
     * By default does nothing.
     */
    public void onBackground() {

    }

    /**
     * Called from the CyraRix constructor before attach, while every field is still null.
     */
    public void onConfigChanged(TaggedHandler config) {

    }

    /**
     * A null handler is rejected with IllegalArgumentException. Otherwise the handler is wrapped
     * in CallbackAdapter and registered for requestType.
     */
    public final void registerHandler(Class requestType, ResultCallback handler) {
        if (handler == null) {
            throw new IllegalArgumentException("CyraRix: handler must be not null");
        }

        eventBus.registerHandler(requestType, new CallbackAdapter(handler));
    }

    /**
     * Each event is published together with this monitor's name.
     */
    public final void emit(Object event) {
        TypeUtils.checkNotNull(event, "event must be not null");
        sender.publishEvent(event, getMonitorName());
    }
}
