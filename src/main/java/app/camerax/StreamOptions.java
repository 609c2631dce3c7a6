package app.camerax;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implementation options carried with a stream specification.
 */
public final class StreamOptions {
    public final Map<String, Object> options = new LinkedHashMap<>();
}
