package app.sessions;

/**
 * One open session in the registry, with the descriptor it is listed under.
 */
public final class SessionEntry {
    public final SessionDescriptor descriptor;

    public SessionEntry(SessionDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
