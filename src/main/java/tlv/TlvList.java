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
     * Reads a tag list (the tags goOnChip and finishChip ask for) into the tags as hex text, e.g.
     * 9F 26 95 gives "9F26" and "95": a tag whose first byte ends in 11111 goes on while a byte
     * has its top bit set.
     */
    public static LinkedList<String> j(byte[] data) {
        LinkedList<String> tags = new LinkedList<>();
        int pos = 0;
        while (data != null && pos < data.length) {
            int start = pos;
            if ((data[pos++] & 0x1F) == 0x1F) {
                while (pos < data.length && (data[pos++] & 0x80) != 0) {
                }
            }
            byte[] tagBytes = new byte[pos - start];
            System.arraycopy(data, start, tagBytes, 0, tagBytes.length);
            tags.add(ContextProvider.toHex(tagBytes));
        }
        return tags;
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
