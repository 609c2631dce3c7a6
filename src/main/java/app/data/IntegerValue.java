/*
 * Text buffer whose text is read back as an Integer; the factory of rejects a negative size with
 * IllegalArgumentException.
 */
package app.data;

import app.buffer.TextBuffer;

public final class IntegerValue extends TextBuffer {
    public static IntegerValue of(int size) {

        if (size < 0) {
            throw new IllegalArgumentException();
        }
        return new IntegerValue(size);
    }

    public final Integer getInteger() {
        // Integer.valueOf parses the text in base 10 and throws NumberFormatException when it is
        // not a decimal int.
        return Integer.valueOf(readString());
    }

    public IntegerValue(int initialCapacity) {
        super(initialCapacity);
    }
}
