// Stand-in support for the vendor's payment and terminal service apps: the binders of their
// stand-in services by component, for the host (Robolectric's ShadowApplication, via
// setComponentNameAndServiceForBindServiceForIntent) to hand out when the wrapper binds them.
package br.com.obnelia.pagseguro.plugpag.libterminal.appservice;

import android.content.ComponentName;
import android.os.IBinder;

import java.util.LinkedHashMap;
import java.util.Map;

import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.beep.BeepService;
import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.led.LedService;
import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.nfc.NFCService;
import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.printer.PrinterService;
import br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService;

public final class VendorServices {
    private static final String TERMINAL = "br.com.obnelia.pagseguro.plugpag.libterminal.appservice";

    private VendorServices() {
    }

    /** A new stand-in of each service, by the component the wrapper binds. */
    public static Map<ComponentName, IBinder> binders() {
        Map<ComponentName, IBinder> binders = new LinkedHashMap<>();
        binders.put(new ComponentName("br.com.obnelia.pagseguro.plugpagservice",
                "br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService"), new PlugPagService().onBind(null));
        binders.put(new ComponentName(TERMINAL, TERMINAL + ".led.LedService"), new LedService().onBind(null));
        binders.put(new ComponentName(TERMINAL, TERMINAL + ".beep.BeepService"), new BeepService().onBind(null));
        binders.put(new ComponentName(TERMINAL, TERMINAL + ".nfc.NFCService"), new NFCService().onBind(null));
        binders.put(new ComponentName(TERMINAL, TERMINAL + ".printer.PrinterService"), new PrinterService().onBind(null));
        return binders;
    }
}
