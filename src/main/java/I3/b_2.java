package I3;

public final class b_2 {
    private b_2() {
    }

    /** Throws IllegalArgumentException with the message when the condition is false. */
    public static void d(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Throws IllegalStateException with the message when the condition is false. */
    public static void h(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
