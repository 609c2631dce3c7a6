package events;

/**
 * Makes the crash report of a throwable, at a level ("fatal" for an uncaught one).
 */
public interface EventFactory {
    Event create(String level, Throwable throwable);
}
