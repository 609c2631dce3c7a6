/*
 * Writes each log line with println to a PrintStream when kind is 0, or to a PrintWriter
 * otherwise. The stream given to the constructor must match kind, or the cast in writeLine throws
 * ClassCastException.
 */
package app.logging;

import app.common.LogWriter;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class StreamPrinter extends LogWriter {
    public final int kind;
    public final Object stream;

    public StreamPrinter(Object stream, int kind) {
        super();
        this.kind = kind;
        this.stream = stream;
    }

    @Override
    public final void writeLine(String line) {
        switch (this.kind) {
            case 0:
                ((PrintStream) this.stream).println((Object) line);
                return;
            default:
                ((PrintWriter) this.stream).println((Object) line);
                return;
        }
    }
}
