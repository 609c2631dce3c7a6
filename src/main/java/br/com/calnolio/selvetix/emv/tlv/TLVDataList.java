package br.com.calnolio.selvetix.emv.tlv;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The EMV data objects (BER-TLV) of a hex string as the pinpad returns them, in their order.
 */
public final class TLVDataList {

    /** Decides which tags a caller drops from a tag list. */
    public interface TagFilter {
        boolean shouldRemoveTag(String tag);
    }

    /** One data object: tag and value as upper-case hex, length in bytes. */
    public static final class TLV {
        private final String tag;
        private final int length;
        private final String value;

        public TLV(String tag, int length, String value) {
            this.tag = tag;
            this.length = length;
            this.value = value;
        }

        public String getTag() {
            return tag;
        }

        public int getLength() {
            return length;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            String len = length < 0x80 ? String.format(Locale.ROOT, "%02X", length)
                    : length < 0x100 ? String.format(Locale.ROOT, "81%02X", length)
                    : String.format(Locale.ROOT, "82%04X", length);
            return tag + len + value;
        }
    }

    private final List<TLV> tlvs;

    public TLVDataList(List<TLV> tlvs) {
        this.tlvs = tlvs;
    }

    /**
     * Reads data objects until the string ends; a truncated last object is dropped. Multi-byte
     * tags (first byte with bits 1-5 set, then bytes with bit 8 set) and long-form lengths
     * (0x81, 0x82) are read.
     */
    public static TLVDataList fromBinary(String hex) {
        List<TLV> list = new ArrayList<>();
        String data = hex == null ? "" : hex.toUpperCase(Locale.ROOT);
        int i = 0;
        try {
            while (i + 4 <= data.length()) {
                int start = i;
                int first = Integer.parseInt(data.substring(i, i + 2), 16);
                i += 2;
                if ((first & 0x1F) == 0x1F) {
                    int next;
                    do {
                        next = Integer.parseInt(data.substring(i, i + 2), 16);
                        i += 2;
                    } while ((next & 0x80) != 0);
                }
                String tag = data.substring(start, i);
                int length = Integer.parseInt(data.substring(i, i + 2), 16);
                i += 2;
                if (length > 0x80) {
                    int bytes = length & 0x7F;
                    length = Integer.parseInt(data.substring(i, i + bytes * 2), 16);
                    i += bytes * 2;
                }
                if (i + length * 2 > data.length()) {
                    break;
                }
                list.add(new TLV(tag, length, data.substring(i, i + length * 2)));
                i += length * 2;
            }
        } catch (RuntimeException e) {
            // a malformed tail ends the list
        }
        return new TLVDataList(list);
    }

    /** The first object with this tag, or null. */
    public TLV getTLV(String tag) {
        for (TLV tlv : tlvs) {
            if (tlv.tag.equalsIgnoreCase(tag)) {
                return tlv;
            }
        }
        return null;
    }

    public boolean contains(String tag) {
        return getTLV(tag) != null;
    }
}
