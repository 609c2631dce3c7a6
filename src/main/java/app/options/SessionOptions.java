package app.options;

/**
 * The options a monitoring session is started with.
 */
public interface SessionOptions {
}
