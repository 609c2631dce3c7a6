/*
 * Text buffer that is only written here: setValue stores a string through writeString, and of
 * rejects negative sizes with IllegalArgumentException.
 */
package app.data;

import app.buffer.TextBuffer;

public final class TextTag extends TextBuffer {
    public static TextTag of(int size) {

        if (size < 0) {
            throw new IllegalArgumentException();
        }
        return new TextTag(size);
    }

    public final void setValue(String s) {
        writeString(s);
    }

    public TextTag(int initialCapacity) {
        super(initialCapacity);
    }
}
