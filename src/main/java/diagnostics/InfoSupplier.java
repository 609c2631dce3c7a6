package diagnostics;

/**
 * Supplies a part of the device info when it is asked for.
 */
public interface InfoSupplier {
    Object s();
}
