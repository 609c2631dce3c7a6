package app.core.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * The list with no spare room: an empty list and a one-element list become immutable ones,
     * a longer list is trimmed to its size.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List compact(ArrayList list) {
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                list.trimToSize();
                return list;
        }
    }
}
