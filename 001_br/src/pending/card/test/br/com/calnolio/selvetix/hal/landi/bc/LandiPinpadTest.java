package br.com.calnolio.selvetix.hal.landi.bc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks;
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult;
import com.brirara.apiservice.DeviceServiceStandIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

/**
 * The HAL's BC pinpad on the terminal's device service: LandiPinpad, then PinpadDelegate,
 * LoggingPinpad and AposPinpadProvider, bound to the device-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LandiPinpadTest {
    private final DeviceServiceStandIn service = new DeviceServiceStandIn();
    private final List<String> messages = new ArrayList<>();
    private LandiPinpad pinpad;

    @Before
    public void bindTerminal() {
        ShadowBuild.setModel("APOS A8");
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        ComponentName component = new ComponentName("com.brirara.apiservice", "com.brirara.apiservice.USDKDeviceService");
        shadow.setComponentNameAndServiceForBindService(component, service);
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
        // the terminal answers the service intent with its device service
        Context terminal = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent intent) {
                super.startService(intent);
                return component;
            }
        };
        service.deviceManager.info.model = "APOS A8";
        service.deviceManager.info.serialNumber = "87654321";
        service.deviceManager.info.firmwareVersion = "9.1.2";
        PinpadCallbacks callbacks = new PinpadCallbacks() {
            @Override public void onShowMenu(int r, String d, PinpadCallbacks.MenuItem[] items, PinpadCallbacks.MenuResult m) { }
            @Override public int onShowPinEntry(String s, long n, int p) { return 0; }
            @Override public int onEvent(int result, String info) { messages.add(result + ":" + info); return 0; }
            @Override public void onAbort() { messages.add("abort"); }
        };
        Map<String, Object> properties = new HashMap<>();
        properties.put("KEY_CONTEXT", terminal);
        pinpad = new LandiPinpad(properties, new HashMap<>(), callbacks);
    }

    private int openOffMainThread() throws InterruptedException {
        AtomicInteger result = new AtomicInteger(-1);
        Thread thread = new Thread(() -> result.set(pinpad.open()));
        thread.start();
        thread.join();
        return result.get();
    }

    @Test
    public void openThenInfoReportsTheTerminal() throws Exception {
        assertEquals(0, openOffMainThread());
        // a second open is refused: already open
        assertEquals(14, openOffMainThread());
        PinpadResult info = pinpad.getInfo("00");
        assertEquals("GIN", info.getCommand());
        assertEquals(0, info.getResultCode());
        String output = info.getOutput();
        assertTrue(output, output.startsWith("INGENICO            APOS A8"));
        assertTrue(output, output.contains("9.1.2"));
        assertTrue(output, output.contains("87654321"));
        // abort stops the EMV service's transaction and card search
        pinpad.abort();
        assertTrue(service.emv.calls.toString(), service.emv.calls.contains("abort"));
        assertTrue(service.emv.calls.toString(), service.emv.calls.contains("stopSearch"));
        assertEquals(0, pinpad.close());
        assertEquals(15, pinpad.getInfo("00").getResultCode());
    }
}
