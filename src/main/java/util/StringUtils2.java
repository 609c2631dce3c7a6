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

    public static StringBuilder builderOf(Object first) {
        return builder(first);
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

    /**
     * Whether the kernel's pay service is connected; the kernel takes the context for a connect
     * that follows.
     */
    public static boolean isConnected(br.com.talrezo.sunmi.ppcomp.SunmiKernel kernel, android.content.Context context) {
        kernel.setContext(context);
        return kernel.isSMPConnected();
    }

    public static boolean isKernelConnected(br.com.talrezo.sunmi.ppcomp.SunmiKernel kernel, android.content.Context context) {
        return isConnected(kernel, context);
    }

    public static boolean isServiceConnected(br.com.talrezo.sunmi.ppcomp.SunmiKernel kernel, android.content.Context context) {
        return isConnected(kernel, context);
    }

    public static boolean isPayServiceConnected(br.com.talrezo.sunmi.ppcomp.SunmiKernel kernel, android.content.Context context) {
        return isConnected(kernel, context);
    }

    /** The text with the suffix added, unless it already ends with it. */
    public static String addSuffix(String text, String suffix) {
        return text.endsWith(suffix) ? text : text + suffix;
    }
}
