package app.time;

/**
 * Constants of the duration companion: the zero duration's raw value.
 */
public final class DataBlock {
    public static final int ZERO = 0;

    private DataBlock() {
    }
}
