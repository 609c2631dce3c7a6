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
}
