package x3;

/**
 * The device info answered to the backend: application, hardware, device and cryptography parts.
 */
public final class b_2 {
    public final Y2.f_2 application;
    public final Y2.e_2 hardware;
    public final diagnostics.DeviceInfo device;
    public final diagnostics.CryptoInfo crypto;

    public b_2(Y2.f_2 application, Y2.e_2 hardware, diagnostics.DeviceInfo device, diagnostics.CryptoInfo crypto) {
        this.application = application;
        this.hardware = hardware;
        this.device = device;
        this.crypto = crypto;
    }
}
