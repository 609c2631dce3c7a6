// Stand-in for the vendor pay SDK's custom-API handle (not served by any registry), whose `service`
// reaches the built-in printer's paper counter.
package hardware;

import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

public class CardResultListener {
    public final SunmiPrinterService service = InnerPrinterManager.getInstance().printer();
}
