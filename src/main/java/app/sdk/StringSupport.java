/*
 * Joins two strings; a null argument appears as the text "null".
 */
package app.sdk;

public final class StringSupport {
    private StringSupport() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
