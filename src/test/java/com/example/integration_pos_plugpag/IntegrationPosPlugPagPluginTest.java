/*
 * Runs the Flutter plugin in a FlutterEngine under Robolectric, with each vendor service binder
 * registered for binding, and calls it over the method channel as Dart would. A Dart-side handler
 * catches the plugin's calls back to Dart and records each one as "method:arguments" in the dialog
 * list. The tests then search that list for progress, message and error events. Replies and events
 * arrive asynchronously, so call and idleUntil pump the main looper until an answer or a condition
 * appears.
 */
package com.example.integration_pos_plugpag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.VendorServices;
import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.led.LedService;
import br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification;
import br.com.obnelia.pagseguro.smartlauncher.DeeplinkReceiver;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The plugin's channel calls, run through the wrapper against the vendor service stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationPosPlugPagPluginTest {
    private static final String CHANNEL = IntegrationPosPlugPagPlugin.CHANNEL_NAME;

    private FlutterEngine engine;
    /**
     * Every plugin-to-Dart call in order. Assertions pass its text as the failure message, so a
     * failing test prints the whole exchange.
     */
    private final List<String> dialog = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        // A bindService with an intent naming one of these components connects to the matching
        // binder.
        VendorServices.binders().forEach((name, binder) ->
                shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder));
        engine = new FlutterEngine(app);
        engine.getPlugins().add(new IntegrationPosPlugPagPlugin());
        // Answers each plugin-to-Dart call with null after recording it.
        engine.getDartExecutor().setDartHandler(CHANNEL, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            dialog.add(call.method + ":" + call.arguments);
            reply.reply(null);
        });
    }

    /** Calls from the Dart side and runs the main looper until the reply comes. */
    private Object call(String method, Map<String, Object> args) throws InterruptedException {
        // Wrapped in an array so that a null reply still counts as an answer, while a null
        // reference means no reply yet.
        AtomicReference<Object[]> answer = new AtomicReference<>();
        engine.getDartExecutor().invokeFromDart(CHANNEL, method, args, reply -> answer.set(new Object[] {reply}));
        // Runs at most 2000 rounds of idle plus a 5 ms sleep, about 10 seconds, because the
        // services answer on other threads.
        for (int i = 0; i < 2000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle runs tasks still queued on the main looper, so their effects are visible
        // to the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return answer.get()[0];
    }

    /** Runs the main looper until the condition holds (the notifiers set the LED on another thread first). */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // If the condition still fails after the wait, the recorded dialog becomes the failure
        // message.
        assertTrue(dialog.toString(), done.getAsBoolean());
    }

    /**
     * Pairs alternate key and value: args("amount", 2000, "installments", 1) gives {amount=2000,
     * installments=1}. An odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void paymentIsApprovedWithProgressAndVoidedOnce() throws Exception {
        // The amount goes out as an Integer, and a result of 0 is the approval. The dialog must
        // show loading, the authorising message and the dialog being disposed.
        Map<?, ?> paid = (Map<?, ?>) call("doPayment", args("amount", 2000, "installments", 1));
        assertEquals(0, paid.get("result"));
        assertTrue(dialog.toString(), dialog.contains("onLoading:true"));
        assertTrue(dialog.toString(), dialog.contains("onMessage:AUTORIZANDO..."));
        assertTrue(dialog.toString(), dialog.contains("disposeDialog:true"));

        // The amount comes back as the String "2000", not the Integer that was sent.
        Map<?, ?> last = (Map<?, ?>) call("getLastApprovedTransaction", null);
        assertEquals("2000", last.get("amount"));
        assertEquals("VIA DO CLIENTE", ((Map<?, ?>) call("reprintCustomerReceipt", null)).get("message"));

        // The void uses the code and id the service reported for the last approved transaction.
        Map<String, Object> voidArgs = args("transactionCode", last.get("transactionCode"), "transactionId", last.get("transactionId"));
        assertEquals(0, ((Map<?, ?>) call("voidPayment", voidArgs)).get("result"));
        // A second void of the same transaction is refused with error code V01, so a payment can
        // be voided only once.
        assertEquals("V01", ((Map<?, ?>) call("voidPayment", voidArgs)).get("errorCode"));
    }

    @Test
    public void paymentAboveTheLimitIsDeclined() throws Exception {
        // One above APPROVAL_LIMIT is the smallest declined amount. The decline comes back as an
        // error reply with code A51, and Dart also gets onError with the decline text.
        MethodChannel.ErrorReply declined = (MethodChannel.ErrorReply) call("doPayment", args("amount", PlugPagService.APPROVAL_LIMIT + 1));
        assertEquals("A51", declined.code);
        assertTrue(dialog.toString(), dialog.contains("onError:TRANSACAO NEGADA"));
    }

    @Test
    public void activationNeedsDigits() throws Exception {
        // An all-digit code activates and reports progress. "abc" fails, and the error reply's
        // message is the same text sent to Dart's onError.
        assertEquals(true, call("activate", args("activationCode", "403938")));
        assertTrue(dialog.toString(), dialog.contains("onAuthProgress:ATIVANDO TERMINAL..."));
        MethodChannel.ErrorReply error = (MethodChannel.ErrorReply) call("activate", args("activationCode", "abc"));
        assertTrue(dialog.toString(), dialog.contains("onError:" + error.message));
    }

    @Test
    public void printFromFileReportsItsSteps() throws Exception {
        // A 1500-byte zero-filled temp file. Printing it reports progress messages starting with
        // "0" and deletes the file afterwards.
        File image = File.createTempFile("receipt", ".png");
        Files.write(image.toPath(), new byte[1500]);
        assertEquals(true, call("printFromFile", args("path", image.getAbsolutePath())));
        assertTrue(dialog.toString(), dialog.stream().anyMatch(event -> event.startsWith("onMessage:0")));
        assertFalse(image.exists());
        MethodChannel.ErrorReply missing = (MethodChannel.ErrorReply) call("printFromFile", args("path", "/nope.png"));
        // A missing path is answered with the exception's simple class name as the error code.
        assertEquals("FileNotFoundException", missing.code);
    }

    @Test
    public void nfcBlockWrittenIsReadBack() throws Exception {
        // 32 hex digits, the 16 bytes of one block.
        String data = "00112233445566778899AABBCCDDEEFF";
        assertEquals(true, call("writeNfcBlock", args("block", 8, "data", data)));
        // The write replies before its success event and LED change happen. The test therefore
        // waits for both the success for block 8 and the LED back at 0.
        idleUntil(() -> dialog.contains("showSuccessWrite:8") && LedService.currentLed == 0);
        assertEquals(data, call("readNfcBlock", args("block", 8)));
        // Every read ends with the LED set to blue (4) and NFC stopped.
        assertEquals(4, LedService.currentLed);

        // After blocks 1, 5 and 12 are also written, the card read reports its fields as key=value
        // text in one showSuccessRead event. Both active and numberTag must hold the written data.
        for (int block : new int[] {1, 5, 12}) {
            call("writeNfcBlock", args("block", block, "data", data));
        }
        call("readNfcCard", null);
        idleUntil(() -> dialog.stream().anyMatch(event -> event.startsWith("showSuccessRead:")));
        String card = dialog.stream().filter(event -> event.startsWith("showSuccessRead:")).findFirst().get();
        assertTrue(card, card.contains("active=" + data) && card.contains("numberTag=" + data));
    }

    @Test
    public void ledCallReachesTheService() throws Exception {
        // LED 2 is accepted, the reply is 1, and the service's current LED becomes 2. LED 3 is
        // refused with a message naming LedConstants.
        assertEquals(1, call("setLed", args("led", 2)));
        assertEquals(2, LedService.currentLed);
        MethodChannel.ErrorReply error = (MethodChannel.ErrorReply) call("setLed", args("led", 3));
        assertTrue(error.message, error.message.contains("Led must be one of the LedConstants"));
    }

    @Test
    public void abortIsNotQueuedBehindARunningPayment() throws Exception {
        // The payment service waits for the card: it holds the payment's request and answers the rest.
        ComponentName name = new ComponentName("br.com.obnelia.pagseguro.plugpagservice", PlugPagService.class.getName());
        // The payment service's own handler is wrapped in a Messenger, so messages can be looked
        // at before being forwarded to it.
        Messenger service = new Messenger(new PlugPagService().onBind(null));
        List<Message> held = new ArrayList<>();
        // Runs on the main looper. A message with what 1 is held back as a payment waiting for the
        // card, and every other message is forwarded so other requests still get answers.
        // Message.obtain copies the message because the looper recycles the original once this
        // handler returns.
        Messenger waiting = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            try {
                if (msg.what == 1) held.add(Message.obtain(msg)); else service.send(Message.obtain(msg));
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }));
        // Binding the payment component now yields the holding Messenger instead of the binder
        // registered in setUp.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(name), name, waiting.getBinder());
        AtomicReference<Object> paid = new AtomicReference<>();
        engine.getDartExecutor().invokeFromDart(CHANNEL, "doPayment", args("amount", 500), paid::set);
        // Waits until the payment request reached the service and is being held, so the abort is
        // sent while the payment is still open.
        idleUntil(() -> held.size() == 1);

        // The abort must be answered while the payment still has no reply. If it were queued
        // behind the payment, no answer would come.
        assertEquals(0, call("abort", null));
        assertEquals(null, paid.get());
        // Releasing the held request lets the payment finish, which shows it was only delayed and
        // not lost.
        service.send(held.get(0));
        idleUntil(() -> paid.get() != null);
    }

    @Test
    public void installmentsOfABadValueAnswerAndTheNextCallWorks() throws Exception {
        // A value with a comma gives an empty list instead of an error. The next call still
        // answers: 1250 is 12.50, split as 1x 12.50 and 2x 6.25.
        assertEquals(List.of(), call("calculateInstallments", args("value", "12,50")));
        assertEquals(List.of("1x 12.50", "2x 6.25"), call("calculateInstallments", args("value", "1250")));
    }

    @Test
    public void merchantProfileIsTheRegisteredOne() throws Exception {
        // PROFILE changes between the two calls, so each getUserData must return the profile as
        // registered at the time, not the first one read.
        for (String merchant : new String[] {"Loja Um", "Loja Dois"}) {
            PlugPagService.PROFILE.put("fantasyNickname", merchant);
            assertEquals(merchant, ((Map<?, ?>) call("getUserData", null)).get("fantasyNickname"));
        }
    }

    @Test
    public void deeplinkReachesTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver must be registered for setDeeplink's broadcast to reach it. The entry
        // stores the package name and URI joined by '|', under "Vender".
        app.registerReceiver(new DeeplinkReceiver(), DeeplinkReceiver.filter(), Context.RECEIVER_EXPORTED);
        call("setDeeplink", args("uri", "app://vender"));
        assertEquals(app.getPackageName() + "|app://vender", DeeplinkReceiver.DEEPLINKS.get("Vender"));
        call("removeDeeplink", null);
        assertFalse(DeeplinkReceiver.DEEPLINKS.containsKey("Vender"));
    }

    @Test
    public void appIdentificationWritesAsSerializable() throws Exception {
        // Serialising into a throwaway stream only checks that no NotSerializableException is
        // thrown.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(
                new PlugPagAppIdentification(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void serialNumberComesFromTheDeviceWhenAllowed() throws Exception {
        // Serial and model are set on Build and the privileged phone-state permission is granted,
        // so getDeviceInfo can return the device's own serial.
        ShadowBuild.setSerial("PB0123456789");
        ShadowBuild.setModel("A930");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PRIVILEGED_PHONE_STATE");
        Map<?, ?> info = (Map<?, ?>) call("getDeviceInfo", null);
        assertEquals("PB0123456789", info.get("serialNumber"));
        assertEquals("A930", info.get("model"));
    }
}
