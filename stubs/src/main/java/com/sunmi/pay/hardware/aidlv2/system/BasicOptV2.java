// Stand-in for the vendor pay SDK's system options (BasicOptV2 of the pay service), which cannot be had.
// System parameters are a store seeded from the device's Build values; LEDs and buzzer are kept as state.
package com.sunmi.pay.hardware.aidlv2.system;

import android.os.Build;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class BasicOptV2 {
    private final Map<String, String> params = new HashMap<>();
    private final int[] leds = new int[4];

    public BasicOptV2() {
        params.put("SN", Build.SERIAL);
        params.put("PN", Build.PRODUCT);
        params.put("DeviceModel", Build.MODEL);
        params.put("EMVVersion", "V1.0.0");
        params.put("Reserved", "");
    }

    public synchronized String getSysParam(String key) throws RemoteException {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public synchronized int setSysParam(String key, String value) throws RemoteException {
        params.put(key, value);
        return 0;
    }

    public String getROMVersion() throws RemoteException {
        return Build.VERSION.RELEASE;
    }

    /** ledIndex 1..4; status 0 lights the LED, 1 turns it off. */
    public synchronized int ledStatusOnDevice(int ledIndex, int ledStatus) throws RemoteException {
        if (ledIndex < 1 || ledIndex > 4) {
            return -1;
        }
        leds[ledIndex - 1] = ledStatus;
        return 0;
    }

    public int buzzerOnDevice(int times, int frequency, int duration, int interval) throws RemoteException {
        return times < 0 ? -1 : 0;
    }
}
