/*
 * Holder for one stored packet row with final fields: a start and end sequence id, a real size, a
 * creation time, a compression type byte and the payload.
 */
package app.db;

public final class Packet {
    public final byte compressionType;
    public final long createdAt;
    public final int endSequenceId;
    public final byte[] packet;
    public final int realSize;
    public final int startSequenceId;

    public Packet(int startSequenceId, int endSequenceId, int realSize, long createdAt, byte compressionType, byte[] packet) {
        this.startSequenceId = startSequenceId;
        this.endSequenceId = endSequenceId;
        this.realSize = realSize;
        this.createdAt = createdAt;
        this.compressionType = compressionType;
        // The array is kept as passed, so later changes by the caller show through this field.
        this.packet = packet;
    }
}
