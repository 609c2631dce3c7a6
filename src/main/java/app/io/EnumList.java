/*
 * Read-only indexed list of ByteString values backed by the array given to the constructor, with
 * an int index table kept beside it. Size and get read the array directly, while contains, indexOf
 * and lastIndexOf fall back to the IndexedList search once the argument is a ByteString.
 */
package app.io;

import java.util.RandomAccess;

import app.collections.IndexedList;

import okio.ByteString;

public final class EnumList extends IndexedList implements RandomAccess {
    /**
     * Both arrays are stored as passed, not copied, so changes by the caller show through the
     * list.
     */
    public final ByteString[] values;
    public final int[] indexTable;

    public EnumList(ByteString[] byteStrings, int[] indexTable) {
        this.values = byteStrings;
        this.indexTable = indexTable;
    }

    @Override
    public final int elementCount() {
        // The list size always equals the values array length; the index table's length plays no
        // part.
        return values.length;
    }

    @Override
    public final boolean contains(Object obj) {
        // Arguments that are not a ByteString give false or -1 here and never reach the
        // superclass search.
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public final Object get(int i) {
        // An index outside 0 to values.length - 1 throws ArrayIndexOutOfBoundsException.
        return values[i];
    }

    @Override
    public final int indexOf(Object obj) {
        // A null argument fails instanceof too, so null gives -1 here and false in contains.
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }
}
