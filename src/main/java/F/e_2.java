package F;

/**
 * Argument checks of the SDK.
 */
public final class e_2 {
    private e_2() {
    }

    /** Throws NullPointerException with the message when the value is null. */
    public static void b(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /** Throws IllegalArgumentException with the message when the condition is false. */
    public static void c(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
