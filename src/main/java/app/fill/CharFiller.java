package app.fill;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.buffer.CloneableBuffer;
import binary.layout.PackMode;
import binary.layout.Transform;

/**
 * Pads a buffer up to its full capacity with one character. Instances built by of() start in
 * PREFIX mode.
 */
public final class CharFiller implements Transform {
    public FillPosition fillPosition;
    public char fillChar;

    public static CharFiller of(char c) {
        CharFiller charFiller = new CharFiller();
        charFiller.fillPosition = FillPosition.PREFIX;
        charFiller.fillChar = c;
        return charFiller;
    }

    @Override
    public final Transform copy() {
        try {
            return (Transform) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final int transferData(ByteBuffer byteBuffer, PackMode packMode, CloneableBuffer cloneableBuffer) {
        return fill(cloneableBuffer);
    }

    // Fills the remaining space with fillChar, either after or before the existing bytes.
    public final int fill(CloneableBuffer cloneableBuffer) {
        // Pad length is capacity minus position: capacity 8 at position 3 gives 5 fill bytes. The
        // char is cast to byte, so only its low 8 bits are written.
        int capacity = cloneableBuffer.buffer.capacity() - cloneableBuffer.buffer.position();
        byte[] padding = new byte[capacity];
        for (int i = 0; i < capacity; i++) {
            padding[i] = (byte) this.fillChar;
        }
        if (this.fillPosition == FillPosition.SUFFIX) {
            cloneableBuffer.appendBytes(padding);
        } else {
            // Every mode but SUFFIX takes this branch: padding goes first, then the bytes written
            // so far. After flip, limit equals the old position.
            ByteBuffer allocate = ByteBuffer.allocate(cloneableBuffer.buffer.capacity());
            allocate.put(padding);
            ((Buffer) cloneableBuffer.buffer).flip();
            byte[] existing = new byte[cloneableBuffer.buffer.limit()];
            cloneableBuffer.buffer.get(existing);
            allocate.put(existing);
            cloneableBuffer.replaceContents(allocate.array());
        }
        // Returns the number of pad bytes, which is zero when the buffer was already full.
        return capacity;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
