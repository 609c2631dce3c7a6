/*
 * Drives the EMV service's Stub through EmvServiceProxy, using plain Binder objects as the
 * client's handler and listener. It checks two directions: arguments reach the service in order,
 * and holders the service fills come back to the caller. The anonymous Stub appends what it
 * receives to one shared list, so a single equality check covers both argument contents and call
 * order. Only some methods record anything, and the rest return fixed values.
 */
package com.brirara.apiservice.aidl.emv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import app.emv.BinderHolder;
import app.emv.EmvAidParams;
import app.emv.EmvCallback;
import app.emv.EmvCardData;
import app.emv.EmvInterface;
import app.emv.EmvSecondaryParams;
import app.emv.EmvServiceProxy;
import app.emv.ServiceBinder;
import app.values.ByteArrayHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The EMV service's Stub, called through the program's proxy as a client in another process calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class UEMVTest {
    /**
     * Filled in call order by the Stub's methods. The final assertion compares it entry by entry,
     * so one missing or extra add shifts every later entry and fails the test.
     */
    private final List<Object> received = new ArrayList<>();

    /** Records what its calls receive; the key and card-data calls fill their holders with the request's bytes. */
    private final UEMV.Stub service = new UEMV.Stub() {
        // asBinder is recorded so the assertion can compare by identity against the Binder the
        // client passed in.
        @Override public void initialize(Bundle a, EmvInterface b) { received.add(a.getString("mode")); received.add(b.asBinder()); }
        @Override public int setAidParams(EmvAidParams a) { received.add(new String(a.data1)); return 0; }
        @Override public void registerEventHandler(EmvInterface a) { received.add(a.asBinder()); }
        @Override public void startSearchCard(Bundle a, int b, EmvCallback c) { received.add(c.asBinder()); }
        @Override public int startTransaction(Bundle a, EmvInterface b) { received.add(b.asBinder()); return 0; }
        // The holder gets the request string's bytes, which checks both directions at once. The
        // string reaches the service and the holder's bytes reach the caller: for "92" the
        // caller's holder ends up with the bytes of "92".
        @Override public int getPublicKey(String a, ByteArrayHolder b) { b.bytes = a.getBytes(); return 0; }
        @Override public int getCardData(String a, ByteArrayHolder b) { b.bytes = a.getBytes(); return 0; }
        @Override public int stopProcess() { return 0; }
        @Override public int loadCaKey(String a) { return 0; }
        @Override public int getCardState() { return 0; }
        @Override public int setTerminalParams(int a, EmvSecondaryParams b) { return 0; }
        @Override public int setCardData(EmvCardData a) { return 0; }
        @Override public int setTransactionType(int a, String b) { return 0; }
        @Override public String getVersion() { return null; }
        @Override public String readTrack(String a) { return null; }
        // Records only the tag and value joined with '=', and the leading int is not recorded. For
        // example, (2, "DF91820C", "01") becomes "DF91820C=01".
        @Override public int setDataField(int a, String b, String c) { received.add(b + "=" + c); return 0; }
        @Override public int setOnlineResult(int a, String b) { return 0; }
        @Override public String getCardInfo() { return null; }
        @Override public long getElapsedTime() { return 0; }
        // Key bytes are turned back into a String so the list comparison can use equals. The List
        // argument is ignored.
        @Override public int loadPublicKey(byte[] a, List b) { received.add(new String(a)); return 0; }
        @Override public int loadIssuerKey(byte[] a, List b) { received.add(new String(a)); return 0; }
        @Override public int verifyPin() { return 0; }
        @Override public void cancelSearch() { }
        @Override public void stopSearchCard() { }
        @Override public int getKernelVersion() { return 0; }
        @Override public void abortTransaction() { }
        @Override public int checkPinStatus() { return 0; }
        @Override public int getTransactionStatus() { return 0; }
        @Override public int selectApplication(int a, String b) { return 0; }
        @Override public int queryCard() { return 0; }
        @Override public int checkBalance() { return 0; }
        @Override public void resetKernel() { }
        @Override public boolean isCardPresent() { return false; }
        @Override public int prepareCard() { return 0; }
        @Override public int getOutcome() { return 0; }
    };

    @Test
    public void aRemoteClientsArgumentsReachTheServiceAndTheFilledBytesReachTheClient() throws Exception {
        // The proxy's binder is set directly to the in-process Stub, so every proxy call reaches
        // it without binding a service.
        EmvServiceProxy client = new EmvServiceProxy();
        client.binder = service;
        // binders with no local interface, as the handler and listener of another process arrive
        IBinder handlerBinder = new Binder();
        IBinder listenerBinder = new Binder();
        // The bare binders are wrapped in the holder types the proxy methods take. The service
        // must then see those same binder objects.
        BinderHolder handler = new BinderHolder();
        handler.binder = handlerBinder;
        ServiceBinder listener = new ServiceBinder();
        listener.binder = listenerBinder;
        Bundle config = new Bundle();
        config.putString("mode", "full");
        EmvAidParams aid = new EmvAidParams();
        aid.data1 = "A0000000041010".getBytes();

        client.initialize(config, handler);
        client.setAidParams(aid);
        client.registerEventHandler(handler);
        // The bundle is null here. This Stub records only the callback, so the call must get
        // through with no bundle.
        client.startSearchCard(null, 30, listener);
        client.startTransaction(config, handler);
        ByteArrayHolder key = new ByteArrayHolder();
        client.getPublicKey("92", key);
        ByteArrayHolder card = new ByteArrayHolder();
        client.getCardData("5A", card);
        client.setDataField(2, "DF91820C", "01");
        client.loadPublicKey("CAPK".getBytes(), new ArrayList<>());
        client.loadIssuerKey("ISSUER".getBytes(), new ArrayList<>());

        // Expected order mirrors the calls: mode and handler from initialize, then the AID bytes,
        // then the handler, listener and handler from register, search and transaction. After
        // those come the data field and the two key loads. getPublicKey and getCardData add
        // nothing to the list, and their effect is checked on the holders below.
        assertEquals(Arrays.asList("full", handlerBinder, "A0000000041010", handlerBinder, listenerBinder, handlerBinder,
                "DF91820C=01", "CAPK", "ISSUER"), received);
        assertArrayEquals("92".getBytes(), key.bytes);
        assertArrayEquals("5A".getBytes(), card.bytes);
    }
}
