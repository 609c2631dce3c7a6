/*
 * Offers a device-management API covering bars, keys, Wi-Fi, mobile data, certificates, package
 * lists and system settings. Every method here either does nothing or returns a fixed value or its
 * own argument, and none keeps state between calls. Boolean actions report false, bar and
 * navigation queries report true, list, map, string and NTP queries return null, and integer
 * queries return -1. Callers must null-check collection and string results and cannot use a
 * boolean result to confirm that a change took effect.
 */
package android.app.sunmi;

import android.os.IBinder;

import java.util.List;
import java.util.Map;

public class SunmiCustomerManager {
    private final String TAG = getClass().getSimpleName();

    /**
     * Fixed version string; no device query is made, so the value is the same on any device.
     */
    public String getVersionCode() {
        return "1.7.10";
    }

    public boolean isWifiHotspotEnable() {
        return false;
    }

    /**
     * Returns false without changing the lock screen. The same holds for every boolean-returning
     * action below except the two CA removal methods.
     */
    public boolean setLockScreen(boolean enable) {
        return false;
    }

    public void setHardwareKeyEnable(boolean enable) {
    }

    public void showBatteryPercent(boolean show) {
    }

    public boolean switchDeviceEnable(boolean enable) {
        return false;
    }

    public boolean switchPortableHotspot(boolean enable) {
        return false;
    }

    public void showStatusBar(boolean show) {
    }

    public void showNavigationBar(boolean show) {
    }

    public void enableShutdownConfirm(boolean enable) {
    }

    public void enableStatusBar(boolean enable) {
    }

    /**
     * The mode byte is accepted but not read.
     */
    public void enableNavigationBar(byte mode) {
    }

    public void enablePhoneCall(boolean enable) {
    }

    public boolean setLauncherApp(String pkg, String cls) {
        return false;
    }

    public void controlStatusBarDisplay(boolean enable) {
    }

    public void controlNavigationBarDisplay(int enable) {
    }

    public void resetStatusBar() {
    }

    public boolean setSystemLanguage(String language) {
        return false;
    }

    public void addService(String name, IBinder binder) {
    }

    @Deprecated
    public void setBrightness(int brightness) {
    }

    public void setNavigationBarEnable(boolean enable) {
    }

    public void setStatusBarEnable(boolean enable) {
    }

    public boolean setBrightnessEx(int brightness) {
        return false;
    }

    public boolean setAirplaneMode(boolean enable) {
        return false;
    }

    public boolean persistWifiConfig(boolean enable) {
        return false;
    }

    public void set24Hour(boolean set24Hour) {
    }

    public void enablePowerKeyEvent(boolean enablePowerKey, boolean enablePowerLongPress) {
    }

    public boolean isPowerKeyEnabled() {
        return false;
    }

    public boolean isVolumeKeyEnabled() {
        return false;
    }

    public boolean enableAutoTime(boolean enable) {
        return false;
    }

    public boolean enableAutoTimeZone(boolean enable) {
        return false;
    }

    public void enableSystemOTA(boolean enable) {
    }

    public boolean isSystemOTAEnable() {
        return false;
    }

    /**
     * Returns null, not an empty list, so iterating the result without a check throws
     * NullPointerException.
     */
    public List<String> getDenialList() {
        return null;
    }

    public List<String> getWhiteList() {
        return null;
    }

    public boolean deny(String pkgName) {
        return false;
    }

    public boolean clearAllDenial() {
        return false;
    }

    public boolean clearDenial(String pkgName) {
        return false;
    }

    /**
     * Package list changes are not recorded, so getWhiteList still returns null after
     * addToWhiteList.
     */
    public boolean addToWhiteList(String pkgName) {
        return false;
    }

    public boolean removeFromWhiteList(String pkgName) {
        return false;
    }

    public boolean setBootLogo(String logo) {
        return false;
    }

    public void setSettingsNeedPassword(String pkgName, String password) {
    }

    public String getForegroundPackage() {
        return null;
    }

    public boolean isInGeenkWhiteList(String pkg) {
        return false;
    }

    public boolean setLMKPackage(String pkgName) {
        return false;
    }

    public boolean removeLMKPackage(String pkgName) {
        return false;
    }

    /**
     * Returns null, not an empty map.
     */
    public Map<String, String> getBatteryUsageOfEachApp() {
        return null;
    }

    @Deprecated
    public boolean uninstallSystemCA() {
        // Reports success although nothing is removed, unlike installSystemCA, which reports
        // false. A caller that installs and then uninstalls sees false and then true.
        return true;
    }

    public boolean uninstallSystemCAByPath(String filePath) {
        return true;
    }

    public boolean installSystemCA(String filePath) {
        return false;
    }

    public String getAdbEnableReslut(String key) {
        return null;
    }

    public String getCpuTemperature() {
        return null;
    }

    public String getCpuUsage() {
        return null;
    }

    public void removeRecentTasks(List<String> list) {
    }

    public String getProhibitUninstallList() {
        return null;
    }

    public void prohibitUninstall(String packageNames, boolean can) {
    }

    public List<String> getUndeletableAppList() {
        return null;
    }

    /**
     * USB access queries report false and the open calls change nothing, so a get after
     * openUsbADB(true) still gives false.
     */
    public boolean getUsbMTPAccess() {
        return false;
    }

    public boolean openUsbMTP(boolean enable) {
        return false;
    }

    public boolean getUsbADBAccess() {
        return false;
    }

    public boolean openUsbADB(boolean enable) {
        return false;
    }

    public void setPreferredNetworkMode(int subId, int networkMode) {
    }

    /**
     * Always -1; no slot is looked up.
     */
    public int getCurrentNetworkSlotId() {
        return -1;
    }

    public void setDataRoamingEnabled(int subId, boolean enable) {
    }

    public void setDefaultDataSubIdSP(int subId) {
    }

    public boolean setDataAutoSwitch(boolean enable) {
        return false;
    }

    public String getSupportNetworkType(int subId) {
        return null;
    }

    public void resetNetworkSettings() {
    }

    /**
     * The SSID, password and encType are ignored, so isWifiHotspotEnable still reports false
     * afterwards.
     */
    public void turnOnWifiHotspot(String ssid, String password, int encType) {
    }

    public void turnOffWifiHotspot() {
    }

    public void forgetSavedWifi() {
    }

    public boolean setScreenTimeout(int timeout) {
        return false;
    }

    /**
     * Always -1, whatever setScreenTimeout was given, because no timeout is stored.
     */
    public int getScreenTimeout() {
        return -1;
    }

    public boolean setWifiBlacklist(List<String> bssids) {
        return false;
    }

    public void setWifiStaticIp(String ipAddress, String gateway, int prefix, String dns1, String dns2, boolean enable) {
    }

    public void setLocationEnabled(boolean enable) {
    }

    public boolean switchBTModuleEnable(boolean enable) {
        return false;
    }

    public void setSearchAllWifi(boolean enableDirAll) {
    }

    public boolean installApplicationCertificate(String ca, String alias) {
        return false;
    }

    public boolean uninstallApplicationCertificate(String alias) {
        return false;
    }

    /**
     * Returns null even after setNTPServerParam, which discards its argument.
     */
    public NTPServerParam getNTPServerParam() {
        return null;
    }

    public void setNTPServerParam(NTPServerParam ntpServerParam) {
    }

    public void enableWifiDHCP(boolean enable) {
    }

    public boolean allowDynamicPermission(String permission) {
        return false;
    }

    public boolean checkDynamicPermission(String permission) {
        return false;
    }

    public void setChargeLimit(boolean enable) {
    }

    public boolean setDataWarningPolicy(String policyJson) {
        return false;
    }

    public void setHeaderQsPanelVisible(boolean visible) {
    }

    public void resetPrinterTotalLength() {
    }

    /**
     * Always -1; resetPrinterTotalLength has no effect on it.
     */
    public int getPrinterTotalLength() {
        return -1;
    }

    /**
     * Bar state queries report true regardless of earlier enable or show calls, since those calls
     * store nothing.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isNavigationBarEnabled() {
        return true;
    }

    public void setDnsWhiteNameEnable(boolean enable) {
    }

    public void setDnsWhiteName(String exp) {
    }

    public void clearDnsWhiteNameList() {
    }

    public boolean clearDnsCache() {
        return false;
    }

    public Map<String, String> getAppWhiteList() {
        return null;
    }

    public void setAppWhiteList(Map<String, String> list) {
    }

    public boolean isNavigationBarVisible() {
        return true;
    }

    public boolean isStatusBarVisible() {
        return true;
    }

    /**
     * Returns adj unchanged for any pkg, so an input of 5 comes back as 5.
     */
    public int computeInGeenkPermissionListAdj(int adj, String pkg) {
        return adj;
    }

    public void enableUsbPermissionDialog(boolean enable) {
    }

    /**
     * True for every permitMask value.
     */
    public boolean isNavigationKeyEnabled(int permitMask) {
        return true;
    }

    public boolean isBTModuleEnabled() {
        return false;
    }

    public boolean setGlobalProxy(String proxyInfo) {
        return false;
    }

    public void disablePosMenu(String str) {
    }
}
