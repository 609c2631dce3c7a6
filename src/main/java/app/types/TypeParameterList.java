/*
 * ArrayList of TypeArgumentMarker that also serves as a TypeArgumentListMarker. The Object-taking
 * lookup and removal methods answer a non-marker argument at once with false or -1. A null or a
 * marker goes on to ArrayList, so for those arguments the behavior is that of ArrayList.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;

import java.util.ArrayList;

public final class TypeParameterList extends ArrayList<TypeArgumentMarker> implements TypeArgumentListMarker {
    /**
     * The argument is the initial capacity, not a size; the list starts empty.
     */
    public TypeParameterList(int i) {
        super(i);
    }

    @Override
    public final boolean contains(Object obj) {
        // Null passes through to ArrayList, which searches for null elements; other objects that
        // are not a TypeArgumentMarker return false without a search.
        if (obj == null ? false : !(obj instanceof TypeArgumentMarker)) {
            return false;
        }
        return super.contains((TypeArgumentMarker) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        // Returns -1 for a non-marker object without searching the list.
        if (obj == null ? false : !(obj instanceof TypeArgumentMarker)) {
            return -1;
        }
        return super.indexOf((TypeArgumentMarker) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        // Same rule as indexOf, but a search for a null or a marker runs from the end of the list.
        if (obj == null ? false : !(obj instanceof TypeArgumentMarker)) {
            return -1;
        }
        return super.lastIndexOf((TypeArgumentMarker) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        // A non-marker object leaves the list unchanged and returns false.
        if (obj == null ? false : !(obj instanceof TypeArgumentMarker)) {
            return false;
        }
        return super.remove((TypeArgumentMarker) obj);
    }
}
