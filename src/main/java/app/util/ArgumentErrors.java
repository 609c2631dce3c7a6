package app.util;

/**
 * Builds the exception thrown when a callback is handed a value its kind does not take.
 */
public final class ArgumentErrors {

    private ArgumentErrors() {
    }

    public static IllegalArgumentException unexpectedValue(Object value) {
        return new IllegalArgumentException("Unexpected value: " + value);
    }
}
