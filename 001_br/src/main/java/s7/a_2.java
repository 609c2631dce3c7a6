package s7;

/**
 * Supplies an instance when asked for it.
 */
public interface a_2 {
    Object get();
}
