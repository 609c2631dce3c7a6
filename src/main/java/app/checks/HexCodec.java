package app.checks;

import kotlin.jvm.functions.Function0;

/**
 * Runs one reflection check of the window extensions: a missing class or method makes it false,
 * any other failure propagates.
 */
public final class HexCodec {

    private HexCodec() {
    }

    public static boolean runSafely(Function0<Boolean> check) {
        try {
            return Boolean.TRUE.equals(check.invoke());
        } catch (Exception e) {
            if (e instanceof ClassNotFoundException || e instanceof NoSuchMethodException) {
                return false;
            }
            throw e;
        }
    }
}
