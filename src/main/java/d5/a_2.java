package d5;

/**
 * Supplies a part of the device info when it is asked for.
 */
public interface a_2 {
    Object s();
}
