package app.iteration;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator whose subclass computes each next value on demand (Kotlin's AbstractIterator):
 * computeNext either stores a value in nextValue and sets state 1, or sets state 2 when done.
 * State 0 means nothing is computed yet, 3 that a computation is running or failed.
 */
public abstract class ComputingIterator implements Iterator<Object> {
    public int state;
    public Object nextValue;

    public abstract void computeNext();

    @Override
    public final boolean hasNext() {
        if (state == 3) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (state == 1) {
            return true;
        }
        if (state == 2) {
            return false;
        }
        state = 3;
        computeNext();
        return state == 1;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 0;
        return nextValue;
    }
}
