package D;

/**
 * Supplies an instance when asked for it.
 */
public interface o0_2 {
    Object get();
}
