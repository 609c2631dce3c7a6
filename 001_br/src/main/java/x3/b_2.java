package x3;

/**
 * The device info answered to the backend: application, hardware, system and SDK parts.
 */
public final class b_2 {
    public final Y2.f_2 application;
    public final Y2.e_2 hardware;
    public final Y2.a_2 system;
    public final Y2.g_2 sdk;

    public b_2(Y2.f_2 application, Y2.e_2 hardware, Y2.a_2 system, Y2.g_2 sdk) {
        this.application = application;
        this.hardware = hardware;
        this.system = system;
        this.sdk = sdk;
    }
}
