/*
 * Wraps a fixed-capacity heap ByteBuffer that can be overwritten from the start, appended to,
 * rendered as text and deep-copied.
 */
package app.buffer;

import app.util.ContextProvider;

import java.nio.ByteBuffer;

public class CloneableBuffer implements Cloneable {
    public ByteBuffer buffer;

    public CloneableBuffer(int i) {
        this.buffer = ByteBuffer.allocate(i);
    }

    /**
     * Rewinds position to 0 and limit to capacity before writing, so bytes past bArr's length keep
     * their old values, and input longer than capacity overflows.
     */
    public final void replaceContents(byte[] bArr) {
        this.buffer.position(0);
        this.buffer.limit(this.buffer.capacity());
        this.buffer.put(bArr);
    }

    public final void appendBytes(byte[] bArr) {
        this.buffer.put(bArr);
    }

    @Override
    public final String toString() {
        // Decodes the whole backing array, ignoring position and limit.
        return ContextProvider.toText(this.buffer.array());
    }

    @Override
    public final CloneableBuffer clone() {
        try {
            CloneableBuffer cloneableBuffer = (CloneableBuffer) super.clone();
            // super.clone() copies only the field reference, so a new buffer is allocated; put
            // leaves its position at capacity, which is why position and limit are restored
            // afterwards.
            cloneableBuffer.buffer = ByteBuffer.allocate(this.buffer.capacity());
            cloneableBuffer.buffer.put(this.buffer.array());
            cloneableBuffer.buffer.position(this.buffer.position());
            cloneableBuffer.buffer.limit(this.buffer.limit());
            return cloneableBuffer;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
