package stone.utils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * EMV data helpers.
 */
public class SharedLibraryUtils {

    /**
     * Splits hex BER-TLV text into tag and value, both in upper-case hex: "8407A0000000031010"
     * gives {"84": "A0000000031010"}. Multi-byte tags (low five bits 1F) and long-form lengths
     * (81, 82) are read; constructed tags are kept whole. Parsing stops at the first truncated
     * element.
     */
    public static Map<String, String> getTlvAsMap(final String data) {
        final Map<String, String> tlv = new LinkedHashMap<>();
        if (data == null) {
            return tlv;
        }
        final String hex = data.replace(" ", "").toUpperCase(Locale.ROOT);
        int i = 0;
        try {
            while (i + 2 <= hex.length()) {
                int tagStart = i;
                int first = Integer.parseInt(hex.substring(i, i + 2), 16);
                i += 2;
                if ((first & 0x1F) == 0x1F) {
                    int next;
                    do {
                        next = Integer.parseInt(hex.substring(i, i + 2), 16);
                        i += 2;
                    } while ((next & 0x80) != 0);
                }
                final String tag = hex.substring(tagStart, i);
                int length = Integer.parseInt(hex.substring(i, i + 2), 16);
                i += 2;
                if ((length & 0x80) != 0) {
                    final int bytes = length & 0x7F;
                    length = Integer.parseInt(hex.substring(i, i + bytes * 2), 16);
                    i += bytes * 2;
                }
                if (i + length * 2 > hex.length()) {
                    break;
                }
                tlv.put(tag, hex.substring(i, i + length * 2));
                i += length * 2;
            }
        } catch (RuntimeException e) {
            // truncated or not hex: keep what was read
        }
        return tlv;
    }
}
