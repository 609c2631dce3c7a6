package app.handlers;

import java.util.HashMap;

/**
 * The request types known by name (b: name to message class).
 */
public final class RequestTypes {
    public final HashMap<String, Class<?>> b = new HashMap<>();
}
