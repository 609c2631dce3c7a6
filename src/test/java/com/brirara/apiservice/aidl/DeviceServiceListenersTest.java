/*
 * Calls each proxy with a local Stub standing in for the remote service and records in one log
 * what both ends see. The stubs call back into the caller's listener during the call itself, so
 * the log order is the exact order of calls across the tool, inner scanner, scanner and sign
 * panel, and the last assertion checks the whole sequence at once.
 */
package com.brirara.apiservice.aidl;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.RemoteException;
import app.aidl.CallbackListener;
import app.aidl.ServiceProxy;
import com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener;
import com.brirara.apiservice.aidl.innerscanner.UInnerScanner;
import com.brirara.apiservice.aidl.lki.OnLKIResultListener;
import com.brirara.apiservice.aidl.lki.ULKITool;
import com.brirara.apiservice.aidl.lki.ULKIToolProxy;
import com.brirara.apiservice.aidl.scanner.OnScanListener;
import com.brirara.apiservice.aidl.scanner.UScanner;
import com.brirara.apiservice.aidl.signpanel.OnSignListener;
import com.brirara.apiservice.aidl.signpanel.USignPanel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import scannerapi.UScannerProxy;
import signpanelapi.USignPanelProxy;

/**
 * The device service's tool, scanner and sign panel binders, called through their proxies: the
 * options, values and listeners a caller sends reach the service, and the listener's values reach
 * the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceListenersTest {
    /**
     * Shared by every stub and listener in the test; the final assertion compares its full order.
     */
    private final List<String> log = new ArrayList<>();

    @Test
    public void callersOptionsValuesAndListenersGoThroughTheBinders() throws Exception {
        ULKIToolProxy tool = new ULKIToolProxy();
        // The binder field is set directly, so the proxy talks to this in-process Stub rather than
        // a bound service.
        tool.binder = new ULKITool.Stub() {
            // Answers at once with 7 through the caller's listener, giving the first log entry.
            @Override public void start(OnLKIResultListener listener) throws RemoteException { listener.onResult(7); }
            @Override public int getState() { return 0; }
        };
        tool.start(new OnLKIResultListener.Stub() {
            @Override public void onResult(int result) { log.add("lki " + result); }
        });

        ServiceProxy inner = new ServiceProxy();
        // This stub's prepare receives a CallbackListener although the caller passes an
        // OnInnerScanListener, so the two entries it produces show the proxy carrying both calls
        // across.
        inner.binder = new UInnerScanner.Stub() {
            @Override public void prepare(CallbackListener listener) { listener.onStarted(5); listener.onSuccess("0123"); }
            @Override public void onTimeout(int timeout) { log.add("timeout " + timeout); }
            @Override public int getStatus() { return 0; }
            @Override public void onCancel() { }
            @Override public void release() { }
        };
        inner.prepare(new OnInnerScanListener.Stub() {
            @Override public void onStarted(int value) { log.add("started " + value); }
            @Override public void onSuccess(String text) { log.add("scanned " + text); }
        });
        // onTimeout goes from caller to service with its value, logged as timeout 30.
        inner.onTimeout(30);

        // The same Bundle is reused for the sign panel, so both services log mode qr.
        Bundle options = new Bundle();
        options.putString("mode", "qr");
        UScannerProxy scanner = new UScannerProxy();
        scanner.remote = new UScanner.Stub() {
            @Override public void startScan(Bundle options, OnScanListener listener) throws RemoteException {
                log.add("scan " + options.getString("mode"));
                // Success, error and finish are sent in that order within one call, and all three
                // must reach the caller's listener.
                listener.onSuccess("4711");
                listener.onError(3);
                listener.onFinish();
            }
            @Override public void stopScan() { }
        };
        scanner.startScan(options, new OnScanListener.Stub() {
            @Override public void onSuccess(String text) { log.add("scan " + text); }
            @Override public void onError(int error) { log.add("scan error " + error); }
            @Override public void onFinish() { log.add("scan finished"); }
            @Override public void onCancel() { }
        });

        USignPanelProxy panel = new USignPanelProxy();
        panel.remote = new USignPanel.Stub() {
            @Override public boolean isReady() { return true; }
            @Override public boolean isSigning() { return false; }
            @Override public boolean isConnected() { return true; }
            @Override public void close() { }
            @Override public void startSigning(Bundle options, OnSignListener listener) throws RemoteException {
                log.add("sign " + options.getString("mode"));
                // The signature bytes come back unchanged and are logged through Arrays.toString
                // as [1, 2].
                listener.onSuccess(new byte[] {1, 2});
                listener.onError(9);
                listener.onFinish();
            }
        };
        panel.startSigning(options, new OnSignListener.Stub() {
            @Override public void onSuccess(byte[] signature) { log.add("signed " + Arrays.toString(signature)); }
            @Override public void onCancel() { }
            @Override public void onFinish() { log.add("sign finished"); }
            @Override public void onError(int error) { log.add("sign error " + error); }
        });

        // Any call a proxy dropped or reordered would change this list.
        assertEquals(Arrays.asList("lki 7", "started 5", "scanned 0123", "timeout 30", "scan qr", "scan 4711", "scan error 3", "scan finished",
                "sign qr", "signed [1, 2]", "sign error 9", "sign finished"), log);
    }
}
