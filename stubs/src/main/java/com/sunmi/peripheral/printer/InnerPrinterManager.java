// Stand-in for the vendor printer library's binder to the built-in printer service (not served by
// any registry). Binding hands the one in-process printer to the callback at once.
package com.sunmi.peripheral.printer;

import android.content.Context;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();
    private final SunmiPrinterService printer = new SunmiPrinterService();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    /** The in-process printer behind the service. */
    public SunmiPrinterService printer() {
        return printer;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) {
            throw new InnerPrinterException("parameter must be not null!");
        }
        callback.onConnected(printer);
        return true;
    }

    public void unBindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) {
            throw new InnerPrinterException("parameter must be not null!");
        }
        callback.onDisconnected();
    }

    public boolean hasPrinter(SunmiPrinterService service) throws InnerPrinterException {
        if (service == null) {
            throw new InnerPrinterException("service is null");
        }
        return service.updatePrinterStateQuiet() != 505;
    }
}
