package app.secure;

/**
 * Turns data into its secure form before it leaves the pinpad code. NONE leaves data as it is.
 */
public abstract class DataCipher {
    public static final DataCipher NONE = new DataCipher() {
        @Override
        public byte[] encrypt(byte[] data) {
            return data;
        }
    };

    public abstract byte[] encrypt(byte[] data);

    /**
     * A PAN in its protected form: the digits padded with 'F' to whole 8-byte blocks, encrypted
     * and given as hex. Without protect, with NONE, or when encrypting fails, the text is returned
     * as it is.
     */
    public String encrypt(String text, boolean protect) {
        if (!protect || this == NONE || text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder padded = new StringBuilder(text);
        while (padded.length() % 16 != 0) {
            padded.append('F');
        }
        byte[] out = encrypt(app.util.ContextProvider.fromHex(padded.toString()));
        return out == null ? text : app.util.ContextProvider.toHex(out);
    }
}
