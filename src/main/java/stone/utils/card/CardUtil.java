package stone.utils.card;

/**
 * Masks card numbers the way transactions store them: four asterisks and the last four digits,
 * so "5432123456781234" becomes "****1234".
 */
public class CardUtil {

    private static final int VISIBLE_DIGITS = 4;

    public String formatCreditCard(final String pan) {
        if (pan == null || pan.length() <= VISIBLE_DIGITS) {
            return pan;
        }
        return "****" + pan.substring(pan.length() - VISIBLE_DIGITS);
    }
}
