package Y2;

/**
 * The hardware part of the device info: a the features, b the screen.
 */
public final class e_2 {
    public c_2 a;
    public b_2 b;
}
