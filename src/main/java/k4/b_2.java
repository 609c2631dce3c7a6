package k4;

/**
 * Supplies an instance, made by the factory each time it is asked.
 */
public interface b_2 {
    Object get();
}
