package app.config;

import events.EventFactory;

/**
 * The application facts a crash report carries: it makes the report of an error, at a level
 * ("warning", "error", ...).
 */
public interface ClientConfig extends EventFactory {
}
