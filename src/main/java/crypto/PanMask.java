package crypto;

/**
 * Hides card data in the pinpad logs: with mask set, every digit but the first six and the last
 * four becomes '*'; without it the text is returned as it is.
 */
public final class PanMask {

    public String encrypt(String text, boolean mask) {
        if (!mask || text == null) {
            return text;
        }
        int digits = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                digits++;
            }
        }
        StringBuilder out = new StringBuilder(text.length());
        int seen = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                seen++;
                out.append(seen <= 6 || seen > digits - 4 ? c : '*');
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
