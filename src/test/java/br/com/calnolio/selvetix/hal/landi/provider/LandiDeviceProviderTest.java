/*
 * Tests a printer and an installer obtained from the provider against the device service that
 * LandiTerminal.bind wraps. Before each test, the shared helper binding is dropped and the service
 * is bound again; the properties map that the bind returns is what getPrinter and getInstaller are
 * given. The printer test checks the callback outcome, the recorded text and the gray level. The
 * installer test checks the file path that reached the service's task and the code for a missing
 * file.
 */
package br.com.calnolio.selvetix.hal.landi.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import br.com.calnolio.selvetix.hal.api.installer.Installer;
import br.com.calnolio.selvetix.hal.api.printer.PrintCallback;
import br.com.calnolio.selvetix.hal.api.printer.Printer;
import br.com.calnolio.selvetix.hal.api.printer.PrinterBuffer;
import br.com.calnolio.selvetix.hal.landi.LandiTerminal;
import br.com.calnolio.selvetix.hal.landi.helper.DeviceHelperProvider;
import com.brirara.apiservice.DeviceServiceStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HAL's printer and installer from the Landi provider, on the terminal's device service. */
@RunWith(RobolectricTestRunner.class)
public class LandiDeviceProviderTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own service
     * with empty printed and task records.
     */
    private final DeviceServiceStandIn service = new DeviceServiceStandIn();
    private Map<String, Object> properties;

    @Before
    public void bindTerminal() {
        // a fresh process: the helpers forget the last binding
        DeviceHelperProvider.INSTANCE.unbind();
        // Binding after the unbind leaves the helpers pointed at this test's service rather than
        // one from an earlier test.
        properties = LandiTerminal.bind(service);
    }

    @Test
    public void printerPrintsTheBufferOnTheTerminal() {
        Printer printer = new LandiDeviceProvider().getPrinter(properties);
        PrinterBuffer buffer = new PrinterBuffer();
        buffer.addLine("TOTAL R$ 10,00");
        buffer.addLine("APROVADO");
        List<String> outcomes = new ArrayList<>();
        PrintCallback callback = new PrintCallback() {
            @Override public void onSuccess() { outcomes.add("printed"); }
            @Override public void onError(int errorCode) { outcomes.add("error " + errorCode); }
        };
        printer.print(buffer, callback);
        // Checked right after print returns, so this holds only if the callback has run by then; a
        // callback still pending would leave the list empty.
        assertEquals(List.of("printed"), outcomes);
        // Only the first recorded job is read, so both lines must have gone out in that single
        // job.
        String printed = service.printer.printed.get(0);
        assertTrue(printed, printed.contains("TOTAL R$ 10,00") && printed.contains("APROVADO"));
        // the printer starts at the highest darkness
        assertEquals(10, service.printer.gray);
    }

    @Test
    public void installerRunsTheTerminalsTask() throws Exception {
        Installer installer = new LandiDeviceProvider().getInstaller(properties);
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update.apk");
        // Two bytes are enough: the assertions look only at the return code and at the path the
        // service recorded.
        Files.write(apk.toPath(), new byte[] {'P', 'K'});
        assertEquals(0, installer.install(apk.getPath()));
        // The first recorded task bundle must carry, under "filePath", the same path string given
        // to install.
        assertEquals(apk.getPath(), service.tms.results.get(0).getString("filePath"));
        // a file the terminal doesn't have: the code of the service's error message
        assertEquals(DeviceServiceStandIn.TmsStandIn.FILE_NOT_FOUND, installer.install("/sdcard/missing.apk"));
    }
}
