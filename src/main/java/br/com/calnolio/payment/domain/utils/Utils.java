package br.com.calnolio.payment.domain.utils;

import br.com.calnolio.payment.domain.exception.PalException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * Helpers of the payment flow: hex and text conversions, resources, and magnetic track parsing.
 */
public final class Utils {

    private Utils() {
    }

    public static boolean isEmptyStr(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Deep copy through Java serialization, so changes to the copy never reach the original.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T cloneSerializable(T object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to clone " + object, e);
        }
    }

    /**
     * Opens a classpath resource by its path from the classpath root, through the class loader of
     * the given class. Returns null when it does not exist.
     */
    public static InputStream getResourceAsStream(Class<?> clazz, String name) {
        String path = name.startsWith("/") ? name.substring(1) : name;
        ClassLoader loader = clazz.getClassLoader() != null ? clazz.getClassLoader() : ClassLoader.getSystemClassLoader();
        return loader.getResourceAsStream(path);
    }

    public static byte[] hexStringToByteArray(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i + 1 < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    public static String hexStringToAscii(String hex) {
        return new String(hexStringToByteArray(hex), Charset.forName("ISO-8859-1"));
    }

    /**
     * Packs a string of digits into BCD, two digits a byte; an odd count gets a leading 0.
     */
    public static byte[] str2Bcd(String digits) {
        String even = digits.length() % 2 == 0 ? digits : "0" + digits;
        byte[] bcd = new byte[even.length() / 2];
        for (int i = 0; i < bcd.length; i++) {
            bcd[i] = (byte) ((Character.digit(even.charAt(2 * i), 16) << 4) | Character.digit(even.charAt(2 * i + 1), 16));
        }
        return bcd;
    }

    /** Unpacks the first length bytes of a BCD array into their digits, two a byte. */
    public static String bcd2Str(byte[] bcd, int length) {
        StringBuilder digits = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            digits.append(Character.forDigit((bcd[i] >> 4) & 0x0F, 16)).append(Character.forDigit(bcd[i] & 0x0F, 16));
        }
        return digits.toString().toUpperCase();
    }

    public static String bytesArrayToString(byte[] bytes, Charset charset) {
        return new String(bytes, charset).trim();
    }

    /** Drops the 'F' padding a PAN of odd length carries in BCD. */
    public static String removePaddingFromPan(String pan) {
        return pan == null ? null : pan.replaceAll("[Ff]+$", "");
    }

    public static String replaceLast(String text, String target, String replacement) {
        int index = text.lastIndexOf(target);
        if (index < 0) {
            return text;
        }
        return text.substring(0, index) + replacement + text.substring(index + target.length());
    }

    /**
     * A DUKPT key serial number is 10 bytes; one that is all zeros or all 0xFF means no key was
     * injected. The rule is the same for every manufacturer here.
     */
    public static boolean isValidKSN(byte[] ksn, String manufacturer) {
        if (ksn == null || ksn.length != 10) {
            return false;
        }
        boolean allZero = true;
        boolean allFf = true;
        for (byte b : ksn) {
            allZero &= b == 0x00;
            allFf &= b == (byte) 0xFF;
        }
        return !allZero && !allFf;
    }

    /** Null tracks become empty strings, so the parser always gets three entries. */
    public static String[] removeInvalidTracks(String[] tracks) {
        String[] result = new String[3];
        for (int i = 0; i < 3; i++) {
            result[i] = tracks != null && i < tracks.length && tracks[i] != null ? tracks[i].trim() : "";
        }
        return result;
    }

    /**
     * Reads the card data from the magnetic tracks (track 1, track 2, track 3), track 2 first:
     * returns {PAN, cardholder name, expiry date YYMM, service code}. Throws PalException(-2, -209)
     * when neither track 1 nor track 2 holds a valid PAN and expiry date.
     */
    public static String[] parseAndValidateTracks(String[] tracks) throws PalException {
        String[] t = removeInvalidTracks(tracks);
        String name = "";
        String[] fromTrack1 = null;
        // Track 1: %B PAN ^ NAME ^ YYMM SSS ...?
        String track1 = t[0].replaceAll("^%", "").replaceAll("\\?.*$", "");
        if (track1.startsWith("B")) {
            String[] parts = track1.substring(1).split("\\^", -1);
            if (parts.length >= 3) {
                name = parts[1].trim();
                fromTrack1 = new String[]{parts[0].trim(), parts[2]};
            }
        }
        // Track 2: ;PAN = YYMM SSS ...?  ('D' may stand for '=')
        String track2 = t[1].replaceAll("^;", "").replaceAll("\\?.*$", "");
        String[] parts = track2.split("[=D]", 2);
        String pan;
        String rest;
        if (parts.length == 2 && isValidPan(parts[0]) && parts[1].length() >= 7) {
            pan = parts[0];
            rest = parts[1];
        } else if (fromTrack1 != null && isValidPan(fromTrack1[0]) && fromTrack1[1].length() >= 7) {
            pan = fromTrack1[0];
            rest = fromTrack1[1];
        } else {
            throw new PalException(-2, -209);
        }
        String expiry = rest.substring(0, 4);
        if (!expiry.matches("\\d{4}")) {
            throw new PalException(-2, -209);
        }
        return new String[]{pan, name, expiry, rest.substring(4, 7)};
    }

    private static boolean isValidPan(String pan) {
        return pan.matches("\\d{12,19}");
    }
}
