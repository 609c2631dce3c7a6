package app.monitor;

import android.app.Application;

import java.util.TimeZone;

import app.adapter.CardResultListener;
import app.cyrarix.SessionHandler;
import app.device.ServiceHub;
import app.session.EventMonitor;
import connection.ConnectionCallback;
import logging.LogComponent;
import logging.LogSink;

/**
 * The logs monitor ("logs"): once attached it sets the log sink that log lines sent from Flutter
 * ("log-event") are written to, and each line is published as its event ("logs.log"). Until a
 * logs monitor is attached logSink is null and lines are dropped.
 */
public final class CardRemovalMonitor extends EventMonitor {
    public static volatile LogSink logSink;

    @Override
    public String getMonitorName() {
        return "logs";
    }

    @Override
    public void attach(Application application, ServiceHub connectionConfig, CardResultListener sender, ConnectionCallback dispatcher, SessionHandler emitter) {
        super.attach(application, connectionConfig, sender, dispatcher, emitter);
        logSink = new LogSink(new LogComponent(TimeZone.getDefault(), this::emit));
    }

    @Override
    public void startMonitoring() {
    }
}
