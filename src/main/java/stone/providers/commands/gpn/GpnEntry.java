package stone.providers.commands.gpn;

/**
 * One PIN entry of GPN: the minimum and maximum number of digits and the prompt shown.
 */
public class GpnEntry {

    private final long minDigits;
    private final long maxDigits;
    private final String message;

    public GpnEntry(long minDigits, long maxDigits, String message) {
        this.minDigits = minDigits;
        this.maxDigits = maxDigits;
        this.message = message;
    }

    public long getMinDigits() {
        return minDigits;
    }

    public long getMaxDigits() {
        return maxDigits;
    }

    public String getMessage() {
        return message;
    }
}
