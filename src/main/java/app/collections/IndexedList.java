package app.collections;

import java.util.AbstractList;

/**
 * A read-only list whose size is given by elementCount (Kotlin's AbstractList as Java sees it).
 */
public abstract class IndexedList extends AbstractList<Object> {

    public abstract int elementCount();

    @Override
    public final int size() {
        return elementCount();
    }
}
