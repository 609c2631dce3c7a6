package app.sessions;

/**
 * What a client is told about one open session: its id and title.
 */
public final class SessionDescriptor {
    public final String id;
    public final String title;

    public SessionDescriptor(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
