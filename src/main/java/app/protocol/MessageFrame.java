package app.protocol;

/**
 * One frame of the monitoring socket: its type number, its payload and the ids attached to it.
 */
public abstract class MessageFrame {
    public abstract int getType();

    public abstract Object getPayload();

    public abstract int[] getAttachments();
}
