package app.io;

import java.util.RandomAccess;

import app.collections.IndexedList;

/**
 * Fixed-size list over values. Both arrays are stored as passed, not copied, so later changes to
 * them show through.
 */
public final class EnumList extends IndexedList implements RandomAccess {
    public final ControllerBridge[] values;
    public final int[] indexTable;

    public EnumList(ControllerBridge[] byteStrings, int[] indexTable) {
        this.values = byteStrings;
        this.indexTable = indexTable;
    }

    @Override
    public final int elementCount() {
        return values.length;
    }

    @Override
    public final boolean contains(Object obj) {
        // Arguments that are not a ControllerBridge give false or -1 here and never reach the
        // superclass search.
        if (!(obj instanceof ControllerBridge)) {
            return false;
        }
        return super.contains((ControllerBridge) obj);
    }

    @Override
    public final Object get(int i) {
        // An out-of-range index throws ArrayIndexOutOfBoundsException.
        return values[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ControllerBridge)) {
            return -1;
        }
        return super.indexOf((ControllerBridge) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ControllerBridge)) {
            return -1;
        }
        return super.lastIndexOf((ControllerBridge) obj);
    }
}
