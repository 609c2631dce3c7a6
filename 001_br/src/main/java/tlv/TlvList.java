package tlv;

import app.util.ContextProvider;

import java.util.LinkedList;

/**
 * TLV items in order; toString gives them as one hex string.
 */
public final class TlvList extends LinkedList<TlvFactory> {

    /** Adds one item at the end. */
    public final void e(TlvFactory item) {
        add(item);
    }

    /**
     * Reads BER-TLV bytes into items: a tag whose first byte ends in 11111 goes on while a byte
     * has its top bit set; the length is one byte, or 0x81/0x82 and one or two length bytes.
     * Stops at the first item that runs past the end.
     */
    public static TlvList j(byte[] data) {
        TlvList list = new TlvList();
        int pos = 0;
        while (data != null && pos < data.length) {
            int start = pos;
            if ((data[pos++] & 0x1F) == 0x1F) {
                while (pos < data.length && (data[pos] & 0x80) != 0) {
                    pos++;
                }
                pos++;
            }
            if (pos >= data.length) {
                break;
            }
            byte[] tagBytes = new byte[pos - start];
            System.arraycopy(data, start, tagBytes, 0, tagBytes.length);
            int length = data[pos++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                length = 0;
                for (int i = 0; i < count && pos < data.length; i++) {
                    length = (length << 8) | (data[pos++] & 0xFF);
                }
            }
            if (pos + length > data.length) {
                break;
            }
            byte[] value = new byte[length];
            System.arraycopy(data, pos, value, 0, length);
            pos += length;
            list.add(new TlvFactory(ContextProvider.toHex(tagBytes), value));
        }
        return list;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (TlvFactory item : this) {
            text.append(item);
        }
        return text.toString();
    }
}
