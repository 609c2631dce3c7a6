/*
 * Static wrappers over android.util.Log that send every message under one fixed tag, at error,
 * info or warning level, after the shared format step below.
 */
package logging;

import android.util.Log;

/**
 * The monitoring SDK's log: the message is a format, filled with the arguments.
 */
public final class SdkLogger {
    private static final String TAG = "CyraRix";

    private SdkLogger() {
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        // With no arguments the text is logged as is, even if it contains a %.
        if (args.length == 0) {
            return format;
        }
        // Without a % there is nothing to fill, so each argument is appended after a space:
        // format("retry", 3, "s") gives "retry 3 s", while "%d of %d" with 1, 2 gives "1 of 2".
        if (!format.contains("%")) {
            StringBuilder sb = new StringBuilder(format);
            for (Object a : args) {
                sb.append(' ').append(a);
            }
            return sb.toString();
        }
        return String.format(format, args);
    }
}
