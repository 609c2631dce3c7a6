/*
 * Adds string encoding and decoding on top of CloneableBuffer's appendable byte buffer.
 */
package app.buffer;

import app.util.ContextProvider;

public abstract class TextBuffer extends CloneableBuffer {
    public TextBuffer(int i) {
        super(i);
    }

    public void writeString(String str) {
        appendBytes(ContextProvider.toBytes(str));
    }

    public final String readString() {
        // Flip sets limit to the bytes written and position to 0, so after writing five bytes
        // exactly five are read.
        this.buffer.flip();
        byte[] bArr = new byte[this.buffer.limit()];
        this.buffer.get(bArr);
        return ContextProvider.toText(bArr);
    }
}
