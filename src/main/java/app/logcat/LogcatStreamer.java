package app.logcat;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.logsink.LogForwarder;

/**
 * Streams logcat: the lines read from logcat wait in lines, and while running is set each one is
 * parsed by parser and handed to sink.
 */
public final class LogcatStreamer {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
    public final LogcatParser parser;
    public final LogForwarder sink;

    public LogcatStreamer(LogcatParser parser, LogForwarder sink) {
        this.parser = parser;
        this.sink = sink;
    }
}
