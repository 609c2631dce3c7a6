package app.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Byte, text and hex conversions of the pinpad code. Text is one byte per character
 * (ISO-8859-1); hex is upper case; bits are numbered 1 (lowest) to 8 (highest), as EMV does.
 */
public final class ContextProvider {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ContextProvider() {
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.ISO_8859_1);
    }

    public static byte[] textToBytes(String text) {
        return toBytes(text);
    }

    public static String toText(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.ISO_8859_1);
    }

    public static String bytesToText(byte[] data) {
        return toText(data);
    }

    public static String fromBytes(byte[] data) {
        return toText(data);
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static String bytesToHex(byte[] data) {
        return toHex(data);
    }

    /** Hex text to bytes; an odd last digit is ignored. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    public static byte[] fromHex(String hex) {
        return hexToBytes(hex);
    }

    public static byte[] decodeHex(String hex) {
        return hexToBytes(hex);
    }

    /** Hex text of odd length gets a leading 0 before it is read. */
    public static byte[] fromHexPadded(String hex) {
        if (hex != null && hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        return hexToBytes(hex);
    }

    /** Numeric text packed as BCD, two digits a byte, a leading 0 added to odd lengths. */
    public static byte[] fromNumeric(String digits) {
        return fromHexPadded(digits == null ? "" : digits.trim());
    }

    /** A decimal amount limit as the 6-byte BCD (n12) of EMV. */
    public static byte[] toLimitBytes(String digits) {
        String d = digits == null ? "" : digits.trim();
        StringBuilder sb = new StringBuilder();
        for (int i = d.length(); i < 12; i++) {
            sb.append('0');
        }
        sb.append(d);
        String s = sb.toString();
        return hexToBytes(s.substring(s.length() - 12));
    }

    public static boolean isBitSet(byte value, int bit) {
        return ((value >> (bit - 1)) & 1) != 0;
    }

    public static byte[] concatenate(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            if (p != null) {
                out.write(p, 0, p.length);
            }
        }
        return out.toByteArray();
    }
}
