/*
 * Yields the ints from first to last in steps of i, counting down when i is not positive, boxed
 * through the read-only Iterator contract. It keeps the next value in d and the hasNext answer in
 * c.
 */
package app.iteration;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntProgressionIterator implements Iterator, KMappedMarker {


    public final int a;


    public final int b;


    public boolean c;


    public int d;

    /**
     * c starts false when the range is empty in the step's direction (first 5, last 2, step 1); d
     * then equals b, so a() throws at once.
     */
    public IntProgressionIterator (int first, int last, int i) {
        this.a = i;
        this.b = last;
        boolean notEmpty = false;
        if (i > 0) {
            if (first <= last) {
                notEmpty = true;
            }
        } else if (first >= last) {
            notEmpty = true;
        }
        this.c = notEmpty;
        this.d = !notEmpty ? last : first;
    }

    /**
     * With first 1, last 7, step 3 this returns 1, then 4, then 7 while clearing c. The end is
     * found only when d equals b, so last must lie on the progression.
     */
    public final int a() {

        int value = this.d;
        if (value == this.b) {
            if (!this.c) {
                throw new NoSuchElementException();
            }
            this.c = false;
        } else {
            this.d = this.a + value;
        }
        return value;

    }

    @Override
    public final boolean hasNext() {
        return this.c;
    }




    @Override
    public final java.lang.Object next() {
        return this.a();
    }


    @Override
    public final void remove() {
        throw new java.lang.UnsupportedOperationException("Operation is not supported for read-only collection");
    }



    }
