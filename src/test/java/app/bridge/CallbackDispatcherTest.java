package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.nfc.tech.MifareClassic;
import android.os.Looper;

import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.VendorServices;
import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.led.LedService;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth;

import card.CardReader;
import codec.HexCodec;
import io.reactivex.Observable;
import nfc.NfcDataFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The reader's LED and NFC block-read sources (kinds 8 and 9) against the vendor service stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    private CardReader reader;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        VendorServices.binders().forEach((name, binder) ->
                shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder));
        reader = new CardReader(new PlugPag(app));
    }

    /** Runs the call off the main thread while the main looper delivers the service bindings. */
    private Object offMain(Callable<Object> call) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                out.set(call.call());
            } catch (Throwable t) {
                out.set(t);
            }
        });
        thread.start();
        while (thread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return out.get();
    }

    @Test
    public void ledCallReachesTheService() throws Exception {
        Object led = offMain(() -> Observable.create(new CallbackDispatcher(8, reader, new PlugPagLedData((byte) 2))).blockingFirst());
        assertEquals(1, led);
        assertEquals(2, LedService.currentLed);
    }

    @Test
    public void blockWrittenIsReadBack() throws Exception {
        byte[] data = HexCodec.fromHex("00112233445566778899AABBCCDDEEFF");
        offMain(() -> {
            reader.plugPag.startNFCCardDirectly();
            reader.plugPag.authNFCCardDirectly(new PlugPagNFCAuth(4, (byte) 8, MifareClassic.KEY_DEFAULT));
            int written = reader.plugPag.writeToNFCCardDirectly(NfcDataFactory.createSimpleNfcData(8, "00112233445566778899AABBCCDDEEFF"));
            reader.plugPag.stopNFCCardDirectly();
            return written;
        });
        PlugPagNFCResult read = (PlugPagNFCResult) offMain(() -> Observable.create(new CallbackDispatcher(9, reader, 8)).blockingFirst());
        assertEquals(1, read.getResult());
        assertArrayEquals(data, read.getSlots()[read.getStartSlot()].get("data"));
        // Every read ends with the LED set to blue (4) and NFC stopped.
        assertEquals(4, LedService.currentLed);
    }
}
