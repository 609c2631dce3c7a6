/*
 * Holds one packet row as public final fields, each set once by the constructor and never
 * reassigned.
 */
package storage;

/**
 * One row of the packets table as read for sending.
 */
public final class StoredPacket {
    public final int startSequenceId;
    public final int endSequenceId;
    public final int sessionId;
    public final long realSize;
    public final byte compressionType;
    /**
     * The array given is kept, not copied, so its bytes can still change through other references.
     */
    public final byte[] data;

    public StoredPacket(int startSequenceId, int endSequenceId, int sessionId, long realSize, byte compressionType, byte[] data) {
        this.startSequenceId = startSequenceId;
        this.endSequenceId = endSequenceId;
        this.sessionId = sessionId;
        this.realSize = realSize;
        this.compressionType = compressionType;
        this.data = data;
    }
}
