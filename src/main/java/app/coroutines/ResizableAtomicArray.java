/*
 * Atomic-element array that grows on write. Reads past the end return null, and a write past the
 * end copies into a larger array that is then published through the volatile field.
 */
package app.coroutines;


import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ResizableAtomicArray {
    private volatile AtomicReferenceArray<Object> array;

    public ResizableAtomicArray(final int size) {
        this.array = new AtomicReferenceArray(size);
    }

    public final int size() { return this.array.length(); }

    public final Object get(final int index) {
        AtomicReferenceArray<Object> curArray = this.array;
        return (index < curArray.length() ? curArray.get(index) : null);
    }

    public final void set(final int index, final Object value) {
        AtomicReferenceArray<Object> curArray = this.array;
        int size = curArray.length();
        if (index < size) {
            curArray.set(index, value);
        } else {
            // The new length is the larger of double the old length and index+1; e.g. size 4 with
            // index 5 gives 8, and with index 10 gives 11.
            AtomicReferenceArray<Object> newArray = new AtomicReferenceArray((index + 1 < size * 2) ? size * 2 : index + 1);
            for (int i = 0; i < size; ++i) {
                newArray.set(i, curArray.get(i));
            }
            newArray.set(index, value);
            this.array = newArray;
        }
    }
}
