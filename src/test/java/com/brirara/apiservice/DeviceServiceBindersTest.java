package com.brirara.apiservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.device.aidl.UDeviceServiceProxy;
import com.brirara.apiservice.aidl.UDeviceService;
import com.brirara.apiservice.aidl.device.UDeviceManager;
import com.brirara.apiservice.aidl.printer.OnPrintListener;
import com.brirara.apiservice.aidl.printer.UPrinter;
import com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener;
import com.brirara.apiservice.aidl.rfreader.RfReader;
import com.brirara.apiservice.aidl.rfreader.URFReader;
import com.brirara.apiservice.aidl.tms.OnResultListener;
import com.brirara.apiservice.aidl.tms.UTMS;

import device.service.DeviceService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device-service binders as the program reaches them: root proxy, then each service's proxy. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceBindersTest {
    private final DeviceServiceStandIn service = new DeviceServiceStandIn();
    private final UDeviceServiceProxy root = (UDeviceServiceProxy) UDeviceService.Stub.asInterface(service);

    @Test
    public void printJobReachesServiceAndListenerHearsTheOutcome() throws Exception {
        UPrinter printer = UPrinter.Stub.asInterface(root.getPrinter());
        List<String> events = new ArrayList<>();
        OnPrintListener listener = new OnPrintListener.Stub() {
            @Override public void onError(int error) { events.add("error " + error); }
            @Override public void onFinish() { events.add("finish"); }
        };
        printer.startPrint(listener);
        printer.printText(24, "TOTAL R$ 10,00");
        printer.startPrint(listener);
        service.printer.paper = false;
        printer.printText(24, "second");
        printer.startPrint(listener);
        assertEquals(List.of("error 2", "finish", "error 1"), events);
        assertEquals(List.of("TOTAL R$ 10,00"), service.printer.printed);
    }

    @Test
    public void presentedRfCardActivatesTheListener() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("rfDeviceName", "USERCARD");
        RfReader reader = URFReader.Stub.asInterface(root.getRFReader(bundle));
        List<byte[]> activated = new ArrayList<>();
        reader.setListener(new OnPassAndActiveListener.Stub() {
            @Override public void onActivate(byte[] uid) { activated.add(uid); }
            @Override public void onFail(int reason) { }
        });
        reader.open();
        assertEquals(0, reader.getCardCount());
        service.rfReader.presentCard(new byte[] {1, 2, 3, 4});
        assertEquals(1, reader.getCardCount());
        assertArrayEquals(new byte[] {1, 2, 3, 4}, activated.get(0));
        assertArrayEquals(new byte[] {0x6D, 0x00}, reader.sendCommand(new byte[] {0, (byte) 0xA4, 4, 0}));
    }

    @Test
    public void tmsTaskNamingAMissingFileFails() throws Exception {
        UTMS tms = UTMS.Stub.asInterface(root.getTMS());
        List<String> events = new ArrayList<>();
        OnResultListener listener = new OnResultListener.Stub() {
            @Override public void onError(List list) { events.add("error " + ((Bundle) list.get(0)).getString("key")); }
            @Override public void onSuccess() { events.add("success"); }
        };
        Bundle task = new Bundle();
        task.putString("apkPath", "/no/such/file.apk");
        tms.startTask(task, listener);
        tms.startTask(new Bundle(), listener);
        assertEquals(List.of("error apkPath", "success"), events);
        List results = tms.getResults();
        assertFalse(((Bundle) results.get(0)).getBoolean("success"));
        assertTrue(((Bundle) results.get(1)).getBoolean("success"));
    }

    @Test
    public void deviceManagerAnswersThroughItsProxy() throws Exception {
        service.deviceManager.info.buildNumber = "7.4.2";
        DeviceService manager = UDeviceManager.Stub.asInterface(root.getDeviceManager());
        assertEquals("7.4.2", manager.getDeviceInfo().buildNumber);
        manager.reboot();
        assertEquals(1, service.deviceManager.reboots);
    }
}
