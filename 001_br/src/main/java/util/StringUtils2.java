package util;

/**
 * String building helpers: a builder started from, or a string made of, the given parts in order.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static StringBuilder newBuilder(Object... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    public static StringBuilder builder(Object first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static String concat(Object... parts) {
        return newBuilder(parts).toString();
    }
}
