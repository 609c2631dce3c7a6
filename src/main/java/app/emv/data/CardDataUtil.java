package app.emv.data;

/**
 * Reads card data out of magnetic-track text. Track 1 holds "%B<PAN>^<name>^<YYMM>...", track 2
 * "<PAN>=<YYMM>..." (the separator may also be 'D').
 */
public final class CardDataUtil {
    private CardDataUtil() {
    }

    /** The track data in a fixed-width output window, without its padding; null when blank. */
    public static String extractField(int track, String window) {
        if (window == null) {
            return null;
        }
        String data = window.trim();
        return data.isEmpty() ? null : data;
    }

    /** The PAN of a track 1 or track 2, or null when the track has none. */
    public static String extractPan(int track, String data) {
        if (data == null) {
            return null;
        }
        String d = data.trim();
        if (track == 1) {
            int start = d.startsWith("%") ? 1 : 0;
            if (d.length() > start && (d.charAt(start) == 'B' || d.charAt(start) == 'b')) {
                start++;
            }
            int end = d.indexOf('^', start);
            return end > start ? d.substring(start, end) : null;
        }
        int start = d.startsWith(";") ? 1 : 0;
        int end = separator(d);
        return end > start ? d.substring(start, end) : null;
    }

    public static String findPan(int track, String data) {
        return extractPan(track, data);
    }

    /** The YYMM expiry that follows the PAN of a track 2, or "" when there is none. */
    public static String extractExpiry(String track2) {
        if (track2 == null) {
            return "";
        }
        int sep = separator(track2);
        return sep >= 0 && track2.length() >= sep + 5 ? track2.substring(sep + 1, sep + 5) : "";
    }

    private static int separator(String track2) {
        int eq = track2.indexOf('=');
        return eq >= 0 ? eq : track2.indexOf('D');
    }
}
