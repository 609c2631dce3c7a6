package app.monitor;

import logging.LogSink;

/**
 * Holds the log sink that log lines sent from Flutter ("log-event") are written to; null until a
 * logs monitor sets it, and lines are dropped while it is null.
 */
public final class CardRemovalMonitor {
    public static volatile LogSink logSink;

    private CardRemovalMonitor() {
    }
}
