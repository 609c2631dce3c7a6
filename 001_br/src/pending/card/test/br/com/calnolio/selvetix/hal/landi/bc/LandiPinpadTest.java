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
import java.lang.ref.WeakReference;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback;
import device.bridge.DeviceHelper;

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

    private final BlockingQueue<PinpadResult> results = new ArrayBlockingQueue<>(8);
    private final PinpadResultCallback resultCallback = results::add;

    @Before
    public void bindTerminal() {
        // each test is a fresh start of the process: the helper singleton forgets the last binding
        DeviceHelper helper = DeviceHelper.instance;
        helper.bindCount = 0;
        helper.context = new WeakReference<>(null);
        helper.serviceCache = new HashMap<>();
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

    @Test
    public void displayShowsTheTextInTwoLines() throws Exception {
        assertEquals(0, openOffMainThread());
        assertEquals(0, pinpad.display("APPROVED"));
        assertEquals(0, pinpad.display("TRANSACTION     APPROVED"));
        assertTrue(messages.toString(), messages.contains("0:APPROVED"));
        assertTrue(messages.toString(), messages.contains("0:TRANSACTION     \nAPPROVED"));
    }

    @Test
    public void checkEventReportsTheSwipedTracks() throws Exception {
        assertEquals(0, openOffMainThread());
        // magnetic stripe only
        assertEquals(0, pinpad.checkEvent("0100", resultCallback));
        service.emv.presentSwipe("B4761739001010010^TEST CARD^2512", "4761739001010010=2512", "", "4761739001010010", "201");
        PinpadResult event = results.poll(5, TimeUnit.SECONDS);
        assertEquals("CKE", event.getCommand());
        assertEquals(0, event.getResultCode());
        assertTrue(event.getOutput(), event.getOutput().startsWith("1"));
        assertTrue(event.getOutput(), event.getOutput().contains("4761739001010010=2512"));
        assertTrue(event.getOutput(), event.getOutput().contains("B4761739001010010^TEST CARD^2512"));
        // keys alone can't be checked on this terminal
        assertEquals(17, pinpad.checkEvent("1000", resultCallback));
    }

    @Test
    public void removeCardAnswersOnceTheSlotIsEmpty() throws Exception {
        assertEquals(0, openOffMainThread());
        assertEquals(0, pinpad.removeCard("REMOVE CARD", resultCallback));
        PinpadResult removed = results.poll(5, TimeUnit.SECONDS);
        assertEquals("RMC", removed.getCommand());
        assertEquals(0, removed.getResultCode());
        service.icReader.cardInSlot = true;
        assertEquals(0, pinpad.removeCard("REMOVE CARD", resultCallback));
        assertEquals(null, results.poll(300, TimeUnit.MILLISECONDS));
        service.icReader.cardInSlot = false;
        PinpadResult event = results.poll(5, TimeUnit.SECONDS);
        assertEquals(0, event.getResultCode());
        assertTrue(messages.toString(), messages.contains("0:REMOVE CARD"));
    }

    @Test
    public void dukptGivesTheSerialOfTheMappedKey() throws Exception {
        // key map from the terminal's parameter file: DUKPT PIN key of table 1 at key index 7
        service.paramFile.params.put("DUKPT_3DES_PIN", ";7");
        assertEquals(0, openOffMainThread());
        // not injected yet
        assertEquals(42, pinpad.getDUKPT("301").getResultCode());
        service.pinpad.injectKey(7, app.util.ContextProvider.fromHex("FFFF9876543210E00005"));
        PinpadResult dukpt = pinpad.getDUKPT("301");
        assertEquals(0, dukpt.getResultCode());
        assertEquals("FFFF9876543210E00005", dukpt.getOutput());
        // table 2 is not in the key map
        assertEquals(42, pinpad.getDUKPT("302").getResultCode());
    }

    @Test
    public void encryptBufferUsesTheMappedDataKey() throws Exception {
        // DUKPT data key of table 1 at key index 8
        service.paramFile.params.put("DUKPT_3DES_BLOCK", ";8");
        byte[] key = app.util.ContextProvider.fromHex("0123456789ABCDEFFEDCBA9876543210");
        service.pinpad.injectKey(8, app.util.ContextProvider.fromHex("FFFF9876543210E00001"), key);
        assertEquals(0, openOffMainThread());
        String data = "4761739001010010";
        // DUKPT message: key usage 3, table 01, mode 0, then the data with its length in bytes
        PinpadResult encrypted = pinpad.encryptBuffer("3010" + "008" + data);
        assertEquals("ENB", encrypted.getCommand());
        assertEquals(0, encrypted.getResultCode());
        javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DESede/ECB/NoPadding");
        byte[] k = app.util.ContextProvider.fromHex("0123456789ABCDEFFEDCBA98765432100123456789ABCDEF");
        des.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(k, "DESede"));
        // the key's serial number, then the encrypted data with its length
        assertEquals("FFFF9876543210E00001" + "008" + app.util.ContextProvider.toHex(des.doFinal(app.util.ContextProvider.fromHex(data))),
                encrypted.getOutput());
    }
}
