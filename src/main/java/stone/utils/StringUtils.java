package stone.utils;

import java.text.Normalizer;

/**
 * Text helpers of the pinpad commands and messages.
 */
public class StringUtils {

    public static boolean isEmpty(final CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The text without accents, as the pinpad display shows only ASCII: "CARTÃO" gives "CARTAO".
     */
    public static String normalizeString(final String text) {
        if (text == null) {
            return null;
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * A card expiry date as YYMM (EMV tag 5F24 gives YYMMDD) turned into the yyyy-MM the
     * authorization request takes: "2712" or "271231" gives "2027-12".
     */
    public static String formatExpirateDate(final String expirationDate) {
        if (expirationDate == null || expirationDate.length() < 4) {
            return expirationDate;
        }
        return "20" + expirationDate.substring(0, 2) + "-" + expirationDate.substring(2, 4);
    }
}
