package app.text;

/**
 * Makes device and app names safe to send in HTTP headers and JSON: accents are taken off,
 * characters outside printable ASCII are dropped, and the ends are trimmed.
 */
public final class StringSanitizer {
    private StringSanitizer() {
    }

    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        String plain = java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD);
        StringBuilder out = new StringBuilder(plain.length());
        for (int i = 0; i < plain.length(); i++) {
            char c = plain.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                out.append(c);
            }
        }
        return out.toString().trim();
    }
}
