package androidx.room;

/**
 * The session machine's state: c the mode, b the start attempts so far, d the connection (null
 * before a session has started). A change makes a new holder.
 */
public final class SessionMachineState {
    public final Object c;
    public final int b;
    public final Object d;

    public SessionMachineState(Object c, int b, Object d) {
        this.c = c;
        this.b = b;
        this.d = d;
    }
}
