package app.writer;

/**
 * Writes monitoring events out.
 */
public interface EventWriter {
}
