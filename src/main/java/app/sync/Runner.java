package app.sync;

/**
 * A piece of work run inside a guarded section; returns its result.
 */
public interface Runner {
    Object execute();
}
