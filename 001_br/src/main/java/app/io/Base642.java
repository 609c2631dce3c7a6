package app.io;

import app.shape.DataUtils;

public abstract class Base642 {
    public static final byte[] BASE64_ALPHABET;

    static {
        ControllerBridge empty = ControllerBridge.EMPTY;
        // The character at index n encodes the 6-bit value n; for example, 26 maps to 'a'.
        BASE64_ALPHABET = DataUtils.toByteString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        DataUtils.toByteString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
