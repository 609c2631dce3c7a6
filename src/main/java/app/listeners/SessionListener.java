package app.listeners;

/**
 * Told of the session machine's changes.
 */
public interface SessionListener {
}
