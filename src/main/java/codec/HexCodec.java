package codec;

/**
 * Hex text for card data: upper-case digits, two per byte.
 */
public final class HexCodec {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexCodec() {
    }

    /** A null array gives an empty text. */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    public static String byteArrayToHexString(byte[] bytes) {
        return toHex(bytes);
    }

    /** Reads pairs of hex digits in either case; an odd or non-hex text throws IllegalArgumentException. */
    public static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd hex length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not hex: " + hex);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
