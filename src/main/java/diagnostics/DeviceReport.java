package diagnostics;

/**
 * The device info answered to the backend: application, hardware, device and cryptography parts.
 */
public final class DeviceReport {
    public final AppInfo application;
    public final HardwareInfo hardware;
    public final DeviceInfo device;
    public final CryptoInfo crypto;

    public DeviceReport(AppInfo application, HardwareInfo hardware, DeviceInfo device, CryptoInfo crypto) {
        this.application = application;
        this.hardware = hardware;
        this.device = device;
        this.crypto = crypto;
    }
}
