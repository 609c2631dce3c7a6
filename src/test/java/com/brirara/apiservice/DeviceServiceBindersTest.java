package com.brirara.apiservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.device.aidl.UDeviceServiceProxy;
import com.brirara.apiservice.aidl.UDeviceService;
import com.brirara.apiservice.aidl.beeper.UBeeper;
import com.brirara.apiservice.aidl.device.UDeviceManager;
import com.brirara.apiservice.aidl.icreader.UICCpuReader;
import com.brirara.apiservice.aidl.led.ULed;
import com.brirara.apiservice.aidl.paramfile.UParamFile;
import com.brirara.apiservice.aidl.pinpad.OnPinEntryListener;
import com.brirara.apiservice.aidl.pinpad.UPinpad;
import com.brirara.apiservice.aidl.printer.OnPrintListener;
import com.brirara.apiservice.aidl.printer.UPrinter;
import com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener;
import com.brirara.apiservice.aidl.rfreader.RfReader;
import com.brirara.apiservice.aidl.rfreader.URFReader;
import com.brirara.apiservice.aidl.tms.OnResultListener;
import com.brirara.apiservice.aidl.tms.UTMS;

import device.service.DeviceService;
import pinpad.DeviceParams;
import pinpad.Pinpad2;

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
    public void rfValueBlockOperationsGoThroughTheReaderProxy() throws Exception {
        RfReader reader = URFReader.Stub.asInterface(root.getRFReader(new Bundle()));
        service.rfReader.presentCard(new byte[] {1, 2, 3, 4});
        assertEquals(0, reader.writeBlock(5, DeviceServiceStandIn.RfReaderStandIn.valueBlock(100, 5)));
        // increment, decrement and restore load a block's value into the buffer; transfer writes it
        assertEquals(0, reader.increment(5, 20));
        assertEquals(0, reader.transfer(5));
        assertEquals(0, reader.decrement(5, 50));
        assertEquals(0, reader.transfer(6));
        assertEquals(0, reader.restore(6));
        assertEquals(0, reader.transfer(7));
        rfdata.ByteArrayHolder read = new rfdata.ByteArrayHolder();
        assertEquals(0, reader.startSession(5, read));
        assertArrayEquals(DeviceServiceStandIn.RfReaderStandIn.valueBlock(120, 5), read.data);
        assertArrayEquals(DeviceServiceStandIn.RfReaderStandIn.valueBlock(70, 5), service.rfReader.blocks.get(7));
        // a block holding no value block is refused
        assertEquals(DeviceServiceStandIn.RfReaderStandIn.NOT_A_VALUE_BLOCK, reader.increment(9, 1));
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

    @Test
    public void pinKeysReachTheEntryListenerAndNoKeysCancel() throws Exception {
        DeviceParams params = new DeviceParams();
        params.sessionId = 1;
        Pinpad2 pinpad = UPinpad.Stub.asInterface(root.getIppService(params, 2));
        List<String> events = new ArrayList<>();
        OnPinEntryListener.Stub listener = new OnPinEntryListener.Stub() {
            @Override public void onInput(int len, int key) { events.add("key " + len); }
            @Override public void onConfirm(byte[] data, boolean first) { events.add("pin " + new String(data) + " " + first); }
            @Override public void onCancel() { events.add("cancel"); }
            @Override public void onError(int code) { events.add("error " + code); }
        };
        service.pinpad.pressKeys("1234");
        pinpad.startListening(new Bundle(), listener);
        pinpad.startListening(new Bundle(), listener);
        assertEquals(List.of("key 1", "key 2", "key 3", "key 4", "pin 1234 false", "cancel"), events);
        assertEquals(1, service.pinpad.params.sessionId);
    }

    @Test
    public void chipSlotLedBeeperAndParamFileAnswerFromWhatTheyWereGiven() throws Exception {
        assertFalse(UICCpuReader.Stub.asInterface(root.getIcCpuReader()).isReady());
        service.icReader.cardInSlot = true;
        assertTrue(UICCpuReader.Stub.asInterface(root.getIcCpuReader()).isReady());
        ULed led = ULed.Stub.asInterface(root.getLed());
        led.setLedStatus(3);
        led.setLedStatus(0);
        assertEquals(List.of(3, 0), service.led.statuses);
        UBeeper.Stub.asInterface(root.getBeeper()).beep();
        assertEquals(1, service.beeper.beeps);
        service.paramFile.params.put("KEYMAP", "1;2");
        assertEquals("1;2", UParamFile.Stub.asInterface(root.getParamFile()).getParam("KEYMAP"));
    }
}
