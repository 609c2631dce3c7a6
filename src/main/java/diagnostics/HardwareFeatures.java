/*
 * Immutable record of which hardware features a device has: one boolean per feature, all fixed at
 * construction and read through public final fields.
 */
package diagnostics;

/**
 * The hardware features the device has.
 */
public final class HardwareFeatures {
    public final boolean nfc;
    public final boolean bluetooth;
    public final boolean accelerometer;
    public final boolean barometer;
    public final boolean compass;
    public final boolean gyroscope;
    public final boolean camera;
    public final boolean cameraFlash;
    public final boolean frontCamera;
    public final boolean gps;
    public final boolean networkLocation;

    /**
     * All eleven parameters are booleans, so callers must pass them in exactly this order.
     * Swapping two, such as gps and networkLocation, still compiles and silently mislabels the
     * features.
     */
    public HardwareFeatures(boolean nfc, boolean bluetooth, boolean accelerometer, boolean barometer, boolean compass, boolean gyroscope, boolean camera, boolean cameraFlash, boolean frontCamera, boolean gps, boolean networkLocation) {
        this.nfc = nfc;
        this.bluetooth = bluetooth;
        this.accelerometer = accelerometer;
        this.barometer = barometer;
        this.compass = compass;
        this.gyroscope = gyroscope;
        this.camera = camera;
        this.cameraFlash = cameraFlash;
        this.frontCamera = frontCamera;
        this.gps = gps;
        this.networkLocation = networkLocation;
    }
}
