package app.util;

/**
 * Builds the exception thrown when a callback is handed a value its kind does not take.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static IllegalArgumentException unexpectedValue(Object value) {
        return new IllegalArgumentException("Unexpected value: " + value);
    }
}
