package A;

import java.util.HashMap;

/**
 * The request types known by name (b: name to message class).
 */
public final class c_2 {
    public final HashMap<String, Class<?>> b = new HashMap<>();
}
