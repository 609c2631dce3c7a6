package app.packet

import app.db.Packet
import java.nio.ByteBuffer

/**
 * Turns a stored packet into the binary frame the monitoring socket sends: a header of the
 * compression type (1 byte), the start and end sequence ids and the uncompressed size (4 bytes
 * each, big-endian), followed by the packet's bytes as stored.
 */
object PacketCodec {
    const val HEADER_SIZE = 13

    @JvmStatic
    fun encode(packet: Packet): ByteArray {
        val data = packet.packet
        val buffer = ByteBuffer.allocate(HEADER_SIZE + data.size)
        buffer.put(packet.compressionType)
        buffer.putInt(packet.startSequenceId)
        buffer.putInt(packet.endSequenceId)
        buffer.putInt(packet.realSize)
        buffer.put(data)
        return buffer.array()
    }
}
