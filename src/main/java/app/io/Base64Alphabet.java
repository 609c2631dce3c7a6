/*
 * Holds the standard Base64 alphabet, built once at class load as UTF-8 bytes: index 0 is 'A', 26
 * is 'a', 52 is '0', 63 is '/'.
 */
package app.io;

import okio.ByteString;

public abstract class Base64Alphabet {
    public static final byte[] BASE64_ALPHABET;

    static {
        ByteString empty = ByteString.EMPTY;
        BASE64_ALPHABET = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
