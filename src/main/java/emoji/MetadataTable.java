package emoji;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A table of the emoji metadata flatbuffer: d the buffer, a the table's position. a(offset) gives
 * a field's offset from its vtable (0 when the field is absent).
 */
public class MetadataTable {
    public ByteBuffer d;
    public int a;
    private int vtableStart;
    private int vtableSize;

    public MetadataTable(ByteBuffer buffer, int position) {
        d = buffer.order(ByteOrder.LITTLE_ENDIAN);
        a = position;
        vtableStart = a - d.getInt(a);
        vtableSize = d.getShort(vtableStart);
    }

    /** The metadata list at the root of the buffer. */
    public static MetadataTable root(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return new MetadataTable(buffer, buffer.getInt(buffer.position()) + buffer.position());
    }

    public int a(int vtableOffset) {
        return vtableOffset < vtableSize ? d.getShort(vtableStart + vtableOffset) : 0;
    }

    /** The length of the vector at this field offset. */
    public int vectorLength(int offset) {
        offset += a;
        return d.getInt(offset + d.getInt(offset));
    }

    /** The table at index of the vector of tables at this field offset. */
    public MetadataTable tableAt(int offset, int index) {
        offset += a;
        int vectorStart = offset + d.getInt(offset) + 4;
        int element = vectorStart + index * 4;
        return new MetadataTable(d, element + d.getInt(element));
    }
}
