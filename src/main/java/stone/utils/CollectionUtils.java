/*
 * Returns a new list of the elements of target for which predicate.apply is true, in the
 * collection's iteration order; an empty target gives an empty list.
 */
package stone.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    public static <T > List<T> filter(Collection<T> target, Predicate<T> predicate) {
        ArrayList<T> result = new ArrayList<T>();
        for (T element: target) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return new ArrayList<>(result);
    }
}
