package tlv;

import app.util.ContextProvider;

/**
 * One BER-TLV item for the EMV kernel: a hex tag and its value. toString gives the item as hex
 * text (tag, length, value), the form the kernel calls take.
 */
public final class TlvFactory {
    public final String tag;
    /** The item as encoded: tag, BER length and value bytes. */
    public final byte[] value;
    /** Length of the value in bytes; -1 means it is to be read back from the encoded bytes. */
    public int length;

    public TlvFactory(String tag, byte[] value) {
        this.tag = tag.toUpperCase();
        byte[] data = value == null ? new byte[0] : value;
        this.value = ContextProvider.hexToBytes(this.tag + lengthHex(data.length) + ContextProvider.toHex(data));
        this.length = -1;
    }

    public static TlvFactory of(String tag, byte[] value) {
        return new TlvFactory(tag, value);
    }

    public static TlvFactory ofBytes(String tag, byte[] value) {
        return new TlvFactory(tag, value);
    }

    public static TlvFactory create(String tag, byte[] value) {
        return new TlvFactory(tag, value);
    }

    /**
     * A number as the fewest big-endian bytes that hold it (one byte up to 255).
     */
    public static TlvFactory ofInt(int value, String tag) {
        int size = 1;
        while (size < 4 && (value >>> (8 * size)) != 0) {
            size++;
        }
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[size - 1 - i] = (byte) (value >>> (8 * i));
        }
        return new TlvFactory(tag, bytes);
    }

    public static TlvFactory ofValue(int value, String tag) {
        return ofInt(value, tag);
    }

    public static TlvFactory create(int value, String tag) {
        return ofInt(value, tag);
    }

    /**
     * Length in BER form: one byte below 128, else 0x81 or 0x82 and the length bytes.
     */
    public static String lengthHex(int length) {
        if (length < 0x80) {
            return ContextProvider.toHex(new byte[]{(byte) length});
        }
        if (length <= 0xFF) {
            return ContextProvider.toHex(new byte[]{(byte) 0x81, (byte) length});
        }
        return ContextProvider.toHex(new byte[]{(byte) 0x82, (byte) (length >> 8), (byte) length});
    }

    @Override
    public String toString() {
        return ContextProvider.toHex(value);
    }
}
