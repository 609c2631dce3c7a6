// Stand-in for the vendor printer library's connection callback (not served by any registry).
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    public abstract void onConnected(SunmiPrinterService service);

    public abstract void onDisconnected();
}
