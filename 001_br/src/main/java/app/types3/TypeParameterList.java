package app.types3;

import app.typemodel.TypeProjection;

import java.util.ArrayList;

public final class TypeParameterList extends ArrayList<TypeProjection> implements TypeParameterCollection {
    /**
     * i is the initial capacity, not a size; the list starts empty.
     */
    public TypeParameterList(int i) {
        super(i);
    }

    @Override
    public final boolean contains(Object obj) {
        // Null passes through to ArrayList, which searches for null elements; other objects that
        // are not a TypeProjection return false without a search.
        if (obj == null ? false : !(obj instanceof TypeProjection)) {
            return false;
        }
        return super.contains((TypeProjection) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj == null ? false : !(obj instanceof TypeProjection)) {
            return -1;
        }
        return super.indexOf((TypeProjection) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null ? false : !(obj instanceof TypeProjection)) {
            return -1;
        }
        return super.lastIndexOf((TypeProjection) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj == null ? false : !(obj instanceof TypeProjection)) {
            return false;
        }
        return super.remove((TypeProjection) obj);
    }
}
