package shared;

/**
 * String helpers of the monitoring SDK's models.
 */
public final class ModelStrings {
    private ModelStrings() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * One step of a field-by-field hash: adds the value's hash to the running result and
     * multiplies by the factor, e.g. (result + "a".hashCode()) * 31.
     */
    public static int mixHash(String value, int result, int factor) {
        return (result + value.hashCode()) * factor;
    }
}
