package diagnostics;

/**
 * The hardware part of the device info: a the features, b the screen.
 */
public final class HardwareInfo {
    public HardwareFeatures a;
    public ScreenInfo b;
}
