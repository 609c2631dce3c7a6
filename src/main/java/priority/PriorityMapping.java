/*
 * Maps the transport Priority enum to small integers and back, through two tables built together
 * when the class loads. Lookups in either direction throw if a value has no entry, instead of
 * returning a default.
 */
package priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {

  public static final SparseArray<Priority> priorityByValue;
  public static final HashMap<Priority, Integer> valueByPriority;

  static {
    // DEFAULT maps to 0, VERY_LOW to 1 and HIGHEST to 2.
    valueByPriority = new HashMap<>();

    valueByPriority.put(Priority.DEFAULT, 0);
    valueByPriority.put(Priority.VERY_LOW, 1);
    valueByPriority.put(Priority.HIGHEST, 2);

    priorityByValue = new SparseArray<>();

    final Set<Priority> PRIORITIES = valueByPriority.keySet();

    // The reverse table is built from the forward map, so the two tables always hold the same
    // pairs.
    for (final Priority priority : PRIORITIES) {
      final Integer value = valueByPriority.get(priority);

      priorityByValue.append(value, priority);
    }
  }

  /**
   * Any Priority not in the map, or null, throws IllegalStateException.
   */
  public static int toValue(final Priority priority) {
    final Integer value = valueByPriority.get(priority);

    if (value == null) {
      final String ERROR = "PriorityMapping is missing known Priority value ";
      throw new IllegalStateException(ERROR + priority);
    }

    return value;
  }

  /**
   * A value with no entry, e.g. 3 or -1, throws IllegalArgumentException.
   */
  public static Priority fromValue(final int value) {
    final Priority priority = priorityByValue.get(value);

    if (priority == null) {
      final String ERROR = "Unknown Priority for value ";
      throw new IllegalArgumentException(ERROR + value);
    }

    return priority;
  }
}
