// Stand-in for the vendor TMS/system services behind the pay SDK's service holder (resource packs,
// system update, app install, APN/mobile network, system settings), which cannot be had. Each keeps
// its state in memory and answers from what it was given.
package hardware;

import android.os.RemoteException;

import com.sunmi.tmsmaster.aidl.networkmanager.APNConfigInfo;
import com.sunmi.tmsmaster.aidl.softwaremanager.OnInstallAppListener;
import com.sunmi.tmsmaster.aidl.softwaremanager.OnUninstallAppListener;
import com.sunmi.tmsmaster.aidl.systemmanager.listener.OnSystemUpdateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class DeviceManagers {
    private DeviceManagers() {
    }

    /** Resource packs: a pack is taken when its .zip file exists; its name becomes the version. */
    public static class ResourcePackManager {
        private String version = "";

        public synchronized int updateResPack(String zipFile) throws RemoteException {
            File f = new File(zipFile);
            if (!zipFile.endsWith(".zip") || !f.isFile()) {
                return -1;
            }
            String name = f.getName();
            version = name.substring(0, name.length() - 4);
            return 0;
        }

        public synchronized String getResVer() throws RemoteException {
            return version;
        }
    }

    /** System update from a local package; a missing file fails, a non-zip one fails verification. */
    public static class SystemManager {
        public void updateSystem(String path, OnSystemUpdateListener listener) throws RemoteException {
            File f = new File(path);
            if (!f.isFile()) {
                listener.updateSystemFail("file not found: " + path);
                return;
            }
            if (!isZip(f)) {
                listener.verifyPackageFail("not a signed package: " + path);
                return;
            }
            listener.progress(100);
        }
    }

    /** App install by APK path (the file name stands for the package) and uninstall by package. */
    public static class AppManager {
        private final Set<String> installed = new LinkedHashSet<>();

        public void installApp(String apk, OnInstallAppListener listener) throws RemoteException {
            File f = new File(apk);
            if (!f.isFile()) {
                listener.onInstallError(-3);
                return;
            }
            if (!isZip(f)) {
                listener.onInstallFail(apk, -2);
                return;
            }
            synchronized (this) {
                installed.add(packageOf(f));
            }
            listener.onInstallSuccess(packageOf(f));
            listener.onInstallFinished();
        }

        public void uninstallApp(String pkg, OnUninstallAppListener listener) throws RemoteException {
            boolean removed;
            synchronized (this) {
                removed = installed.remove(pkg);
            }
            if (!removed) {
                listener.onUnInstallFail(pkg, -1);
                return;
            }
            listener.onUnInstallSuccess(pkg);
            listener.onUnInstallFinished();
        }

        private static String packageOf(File f) {
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            return dot > 0 ? name.substring(0, dot) : name;
        }
    }

    /** APNs by "carrier,apn"; setAPN checks the index. SIM slots 0..2. */
    public static class NetworkManager {
        private final List<APNConfigInfo> apns = new ArrayList<>();
        private int slot = 0;

        private int indexOf(String key) {
            for (int i = 0; i < apns.size(); i++) {
                APNConfigInfo a = apns.get(i);
                if ((a.getName() + "," + a.getApn()).equals(key)) {
                    return i;
                }
            }
            return -1;
        }

        public synchronized boolean checkAPN(String key) throws RemoteException {
            return indexOf(key) >= 0;
        }

        public synchronized boolean addAPN(APNConfigInfo info) throws RemoteException {
            if (info.getApn() == null || indexOf(info.getName() + "," + info.getApn()) >= 0) {
                return false;
            }
            apns.add(0, info);
            return true;
        }

        public synchronized boolean updateAPN(APNConfigInfo info) throws RemoteException {
            int i = indexOf(info.getName() + "," + info.getApn());
            if (i < 0) {
                return false;
            }
            apns.remove(i);
            apns.add(0, info);
            return true;
        }

        public synchronized boolean setAPN(int index) throws RemoteException {
            if (index < 0 || index >= apns.size()) {
                return false;
            }
            return true;
        }

        public synchronized int getCurrentNetworkSlot() throws RemoteException {
            return slot;
        }

        public synchronized void enableMobileNetwork(int slot, boolean enable) throws RemoteException {
            if (slot < 0 || slot > 2) {
                throw new RemoteException("no slot " + slot);
            }
        }
    }

    /** System settings: battery work mode 0..2, clock and time zone kept; screen timeout checked only. */
    public static class SystemSettings {
        private int batteryWorkMode = 0;
        private int[] systemTime;
        private String timeZone = java.util.TimeZone.getDefault().getID();

        public synchronized int getBatteryWorkMode() throws RemoteException {
            return batteryWorkMode;
        }

        public synchronized boolean setBatteryWorkMode(int mode) throws RemoteException {
            if (mode < 0 || mode > 2) {
                return false;
            }
            batteryWorkMode = mode;
            return true;
        }

        public synchronized boolean setScreenTimeout(int millis) throws RemoteException {
            if (millis <= 0) {
                return false;
            }
            return true;
        }

        /** Seconds first, year last, month 1..12. */
        public synchronized void setSystemTime(int sec, int min, int hour, int day, int month, int year)
                throws RemoteException {
            if (month < 1 || month > 12 || day < 1 || day > 31 || hour > 23 || min > 59 || sec > 59) {
                throw new RemoteException("bad time");
            }
            systemTime = new int[]{year, month, day, hour, min, sec};
        }

        public synchronized int[] getSystemTime() {
            return systemTime;
        }

        public synchronized void setTimeZone(String id) throws RemoteException {
            if (!java.util.Arrays.asList(java.util.TimeZone.getAvailableIDs()).contains(id)) {
                throw new RemoteException("unknown time zone " + id);
            }
            timeZone = id;
        }

        public synchronized String getTimeZone() {
            return timeZone;
        }
    }

    static boolean isZip(File f) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(f)) {
            return in.read() == 'P' && in.read() == 'K';
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
