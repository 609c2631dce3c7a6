/*
 * Builds a text buffer whose capacity is even and turns its text into bytes through
 * ContextProvider.decodeHex; only the factory checks the size.
 */
package app.data;

import app.buffer.TextBuffer;

import app.util.ContextProvider;

public final class EvenCodeValue extends TextBuffer {
    public static EvenCodeValue of(int size) {

        // The size must be even and non-negative; zero is allowed.
        if (size % 2 != 0 || size < 0) {
            throw new IllegalArgumentException();
        }
        return new EvenCodeValue(size);
    }

    public final byte[] getValueBytes() {
        return ContextProvider.decodeHex(readString());
    }

    /**
     * Unlike of, this constructor accepts an odd or negative size.
     */
    public EvenCodeValue(int initialCapacity) {
        super(initialCapacity);
    }
}
