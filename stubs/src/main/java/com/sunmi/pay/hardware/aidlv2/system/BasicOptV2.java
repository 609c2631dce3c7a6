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
        // The status is only recorded in memory, and no physical LED changes.
        leds[ledIndex - 1] = ledStatus;
        return 0;
    }

    public int buzzerOnDevice(int times, int frequency, int duration, int interval) throws RemoteException {
        // No sound is made; only a negative times is rejected.
        return times < 0 ? -1 : 0;
    }

    // System settings kept as state: low-memory-killer whitelist, status/navigation bar, reboot
    // schedule, dynamic permissions, wake-up sources, function key, global proxy.
    private final java.util.Set<String> lmkPackages = new java.util.LinkedHashSet<>();
    private final java.util.Set<String> permittedPackages = new java.util.LinkedHashSet<>();
    private final Map<Integer, Integer> wakeups = new HashMap<>();
    private int statusBarDropDownMode;
    private int hiddenNavigationBarItems;
    private int[] scheduledReboot;
    private android.os.Bundle functionKey;
    private String globalProxy = "";

    public synchronized int setLMKPackage(String packageName) throws RemoteException {
        if (packageName == null || packageName.isEmpty()) {
            return -1;
        }
        lmkPackages.add(packageName);
        return 0;
    }

    /** 0 lets the status bar drop down, 1 blocks it. */
    public synchronized int setStatusBarDropDownMode(int mode) throws RemoteException {
        if (mode != 0 && mode != 1) {
            return -1;
        }
        statusBarDropDownMode = mode;
        return 0;
    }

    public synchronized int setScheduleReboot(int hour, int minute, int second, int repeat) throws RemoteException {
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
            return -1;
        }
        // The schedule is only stored, and no reboot ever happens.
        scheduledReboot = new int[]{hour, minute, second, repeat};
        return 0;
    }

    public synchronized int allowDynamicPermission(String packageName) throws RemoteException {
        if (packageName == null || packageName.isEmpty()) {
            return -1;
        }
        permittedPackages.add(packageName);
        return 0;
    }

    /** A bit mask of the navigation bar items to hide. */
    public synchronized int setHideNavigationBarItems(int items) throws RemoteException {
        hiddenNavigationBarItems = items;
        return 0;
    }

    public synchronized int sysSetWakeup(int source, int enabled, android.os.Bundle extra) throws RemoteException {
        // Wake-up sources, like the other system settings here, are only kept as state, and the
        // device's behaviour does not change.
        wakeups.put(source, enabled);
        return 0;
    }

    public synchronized int customizeFunctionKey(android.os.Bundle value) throws RemoteException {
        if (value == null) {
            return -1;
        }
        functionKey = value;
        return 0;
    }

    /** "host:port". */
    public synchronized int setGlobalProxy(String proxy) throws RemoteException {
        int colon = proxy == null ? -1 : proxy.lastIndexOf(':');
        if (colon <= 0) {
            return -1;
        }
        try {
            Integer.parseInt(proxy.substring(colon + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
        globalProxy = proxy;
        return 0;
    }

    public synchronized String getGlobalProxy() {
        return globalProxy;
    }

    /** From /proc when readable, else "0". */
    public String getCpuTemperature() throws RemoteException {
        String t = readFirstLine("/sys/class/thermal/thermal_zone0/temp");
        try {
            return t == null ? "0" : String.valueOf(Integer.parseInt(t.trim()) / 1000.0);
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /** Load average of the last minute, from /proc/loadavg when readable, else "0". */
    public String getCpuUsage() throws RemoteException {
        String l = readFirstLine("/proc/loadavg");
        return l == null ? "0" : l.split(" ")[0];
    }

    private static String readFirstLine(String path) {
        try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.FileReader(path))) {
            return r.readLine();
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
