// Stand-in for the terminal printer SDK's br.com.execucao.posmp_api.SmartPosHelper (the vendor SDK and
// its printer are a device that can't be had): init makes the helper, which hands out one printer.
package br.com.execucao.posmp_api;

import android.content.Context;

import br.com.execucao.posmp_api.printer.PrinterService;
import br.com.execucao.posmp_api.store.AppStatus;

public final class SmartPosHelper {
    private static SmartPosHelper instance;
    private final PrinterService printer = new PrinterService();

    private SmartPosHelper() {
    }

    public static synchronized void init(Context context, AppStatus status) {
        if (instance == null && status == AppStatus.ACTIVE) {
            instance = new SmartPosHelper();
        }
    }

    public static synchronized SmartPosHelper getInstance() {
        return instance;
    }

    public PrinterService getPrinter() {
        return printer;
    }
}
