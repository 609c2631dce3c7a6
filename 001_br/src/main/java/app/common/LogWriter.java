package app.common;

/**
 * Writes log output one line at a time.
 */
public abstract class LogWriter {
    public abstract void writeLine(String line);
}
