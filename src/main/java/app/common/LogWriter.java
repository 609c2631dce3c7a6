package app.common;

/**
 * A line sink for printed stack traces; StreamPrinter writes each line to a PrintStream or a
 * PrintWriter.
 */
public abstract class LogWriter {
    public abstract void writeLine(String line);
}
