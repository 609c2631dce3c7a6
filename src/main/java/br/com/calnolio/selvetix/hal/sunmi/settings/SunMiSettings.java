/*
 * Applies terminal settings and reports device details through one lazily created instance. Those
 * settings are system time and zone, status and navigation bars, wakeup, battery mode, scheduled
 * reboot, the function key and app whitelisting. Most operations first reconnect the pay service
 * when BasicServices.isConnected is false, then read the BasicOptV2 handle from
 * HardwareServices.instance.basicOpt and treat a null handle as failure. Results follow the
 * Settings contract: 0 or true means success, and 1, -1 or false mean failure. Most remote
 * exceptions are printed and not rethrown. The inner builder caches device data after its first
 * complete read, and the inner CPU class parses service strings into doubles.
 */
package br.com.calnolio.selvetix.hal.sunmi.settings;

import services.BasicServices;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import br.com.talrezo.sunmi.ppcomp.SunmiKernel;
import br.com.calnolio.selvetix.hal.api.settings.CpuInfo;
import br.com.calnolio.selvetix.hal.api.settings.CustomButtonAction;
import br.com.calnolio.selvetix.hal.api.settings.DeviceInfoBuilder;
import br.com.calnolio.selvetix.hal.api.settings.KeyboardType;
import br.com.calnolio.selvetix.hal.api.settings.ReaderPosition;
import br.com.calnolio.selvetix.hal.api.settings.Settings;
import br.com.calnolio.selvetix.hal.api.settings.TimeData;

import com.sunmi.pay.hardware.aidl.system.BasicOpt;
import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2;

import hardware.HardwareServices;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SunMiSettings extends Settings {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * object.
     */
    private static volatile SunMiSettings INSTANCE;
    private static final Logger logger = LoggerFactory.getLogger(SunMiSettings.class);
    /**
     * Taken from params under "KEY_CONTEXT" and used for connection checks, the package manager
     * and the content resolver.
     */
    private Context mContext;
    private BasicOpt mBasicOpt = null;
    /**
     * Refreshed by each checkVariable call and shared by enableStatusBar, toggleHomeKeyFunction
     * and the device info builder.
     */
    private BasicOptV2 mBasicOptV2 = null;
    /**
     * Created with the settings object, so every getCpuInfo call on the builder returns this same
     * instance.
     */
    private HALCpuInfo mHalCpuInfo = new HALCpuInfo();

    /**
     * Static and lazily built in getDeviceInfoBuilder, so all callers share one builder and its
     * cached values.
     */
    private static volatile SunmiDeviceInfoBuilder deviceInfoBuilderInstance;

    /**
     * params must hold a Context under "KEY_CONTEXT"; any other type fails the cast. This
     * connection attempt passes false, while every later reconnect passes true.
     */
    private SunMiSettings(Map<String, ?> params) {
        super(params);
        this.mContext = (Context) params.get("KEY_CONTEXT");

        if (!BasicServices.isConnected(SunmiKernel.getInstance(),
                mContext)) {
            SunmiKernel.getInstance().connectPayService(false);
        }
    }

    /**
     * Must run before any use of mBasicOptV2: it reconnects when needed, reloads the handle and
     * reports whether the handle is non-null.
     */
    private boolean checkVariable() {
        if (!BasicServices.isConnected(SunmiKernel.getInstance(),
                mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }

        mBasicOptV2 = HardwareServices.instance.basicOpt;
        return mBasicOptV2 != null;
    }



    /**
     * params matter only on the first call; later calls ignore them and return the existing
     * instance.
     */
    public static SunMiSettings getInstance(Map<String, ?> params) {
        if (INSTANCE == null) {
            synchronized (SunMiSettings.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SunMiSettings(params);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns 0 only when setLMKPackage returns 0; a null handle, a nonzero result or a
     * RemoteException all give 1.
     */
    @Override
    public int addToWhiteList(String pkgName) {
        if (!BasicServices.isConnected(SunmiKernel.getInstance(),
                mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }

        BasicOptV2 basicOptV2 = HardwareServices.instance.basicOpt;
        if (basicOptV2 != null) {

            try {
                logger.debug("addToWhiteList");
                if(basicOptV2.setLMKPackage(pkgName) == 0) {
                    return 0;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    @Override
    public boolean disableSystemLauncher() {
        String pkg1 = "com.sunmi.tms.launcher";
        String cls1 = "com.android.launcher3.Launcher";
        ComponentName name = new ComponentName(pkg1, cls1);
        // 2 is PackageManager.COMPONENT_ENABLED_STATE_DISABLED and 0 gives no flags. The method
        // reports true whenever this call does not throw.
        mContext.getPackageManager().setComponentEnabledSetting(name, 2, 0);
        return true;
    }

    @Override
    public boolean enableStatusBar(boolean enable) {
        if(!checkVariable()) {
            return false;
        }

        try {
            // Enabling sends drop-down mode 0 and disabling sends 1; only a service result of 0
            // counts as success.
            int res = enable ?
                    mBasicOptV2.setStatusBarDropDownMode(0) :
                    mBasicOptV2.setStatusBarDropDownMode(1);
            return res == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int getBatteryWorkMode() {
        try {
            // Any exception, including a null system reference, falls through to -1.
            return HardwareServices.instance.system.getBatteryWorkMode();
        } catch (Exception e) {
        }
        return -1;
    }

    @Override
    public DeviceInfoBuilder getDeviceInfoBuilder() {
        // Same double-checked pattern as getInstance. The builder's constructor may itself
        // reconnect the pay service.
        if(deviceInfoBuilderInstance == null) {
            synchronized (SunmiDeviceInfoBuilder.class) {
                if(deviceInfoBuilderInstance == null) {
                    deviceInfoBuilderInstance =
                            new SunmiDeviceInfoBuilder();
                }
            }
        }
        return deviceInfoBuilderInstance;
    }

    @Override
    public TimeZone getTimeZone() {
        // Comes from the process default zone, not from the device service that setTimeZone writes
        // to.
        return TimeZone.getDefault();
    }

    @Override
    public Intent intentToSelfTestApp() {
        // getLaunchIntentForPackage returns null when that package is not installed, so callers
        // must check for null.
        return this.mContext.getPackageManager()
                .getLaunchIntentForPackage("com.woyou.hardwarekeeper");
    }

    @Override
    public int setBatteryWorkMode(int mode) {
        try {
            // A true result maps to 0; a false result or any exception maps to -1.
            return HardwareServices.instance.system.setBatteryWorkMode(mode) ? 0 : -1;
        } catch (Exception e) {
        }
        return -1;
    }

    @Override
    public boolean setCustomButton(String value) {
        return false;
    }

    @Override
    public boolean setScreenOffTimeout(long millis) {
        int time;
        // Timeouts are capped at 1800000 ms (30 minutes), e.g. 3600000 becomes 1800000; smaller
        // values are cast to int unchanged.
        if (millis >= 1800000) {
            time = 1800000;
        } else {
            time = (int) millis;
        }
        try {
            return HardwareServices.instance.system.setScreenTimeout(time);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void setSelfExamTime(int hour, int minute, int seconds) {
        // Returns nothing, so a null handle or a RemoteException leaves the schedule unchanged
        // without telling the caller.
        if (!BasicServices.isConnected(SunmiKernel.getInstance(),
                mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }

        BasicOptV2 basicOptV2 = HardwareServices.instance.basicOpt;
        if (basicOptV2 != null) {

            try {
                logger.debug("setSelfExamTime");
                basicOptV2.setScheduleReboot(hour, minute, seconds, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean setSystemTime(long timeMillis) {
        // The epoch millis are split into fields in the default time zone. Calendar.MONTH is
        // zero-based, hence the +1 below, e.g. January gives 1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int mYear = calendar.get(Calendar.YEAR);

        if (!BasicServices.isConnected(SunmiKernel.getInstance(),
                mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }

        try {
            // Fields go in seconds-first, year-last order. A null service reference shows up as
            // NullPointerException and becomes false.
            HardwareServices.instance.system.setSystemTime(sec, min, hour, mDay, mMonth, mYear);
            return true;
        } catch (RemoteException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public boolean setTimeZone(TimeZone timeZone) {
        if (!BasicServices.isConnected(SunmiKernel.getInstance(),
                mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }

        try {
            // Only RemoteException is caught; a null timeZone throws from getID and reaches the
            // caller.
            HardwareServices.instance.system.setTimeZone(timeZone.getID());
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public int surpassPermissionsRequest(String packageName) {
        if (!BasicServices.isConnected(SunmiKernel.getInstance(),
                mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }

        BasicOptV2 basicOptV2 = HardwareServices.instance.basicOpt;
        if (basicOptV2 != null) {
            try {
                logger.debug("allowDynamicPermission");
                // A service result of 0 maps to 0 and anything else to 1.
                return basicOptV2.allowDynamicPermission(packageName) == 0 ?
                        0 : 1;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    @Override
    public int toggleAutomaticTime(boolean enabled) {

        // Both keys are always written, even if the first write fails; 0 comes back only when both
        // writes succeed.
        boolean ret = android.provider.Settings.Global.putInt(mContext.getContentResolver(),
                "auto_time", enabled ? 1 : 0);
        boolean retZone = android.provider.Settings.Global.putInt(mContext.getContentResolver(),
                "auto_time_zone", enabled ? 1 : 0);

        return ret && retZone ? 0 : -1;
    }

    @Override
    public int toggleHomeKeyFunction(boolean enabled) {
        if(!checkVariable()) {
            return -1;
        }

        // Both codes go unchanged to setHideNavigationBarItems, the same call toggleKeyCodeMenu
        // uses, so whichever of the two runs last sets the hidden items.
        int code = enabled ? 1 : 2097152;
        try {
            int res = mBasicOptV2.setHideNavigationBarItems(code);
            return res == 0 ? 0 : -1;
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public boolean toggleKeyCodeMenu(boolean enabled) {
        if (!BasicServices.isConnected(SunmiKernel.getInstance(),
                mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }

        BasicOptV2 bo = HardwareServices.instance.basicOpt;
        if (bo != null) {
            try {
                logger.debug("toggleKeyCodeMenu");

                // Sends 0 when enabled and the fixed mask otherwise; any nonzero service result
                // means failure.
                if (bo.setHideNavigationBarItems(!enabled ? 16777216 : 0) != 0) {
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean toggleWakeupMode(boolean enabled) {
        if (!BasicServices.isConnected(SunmiKernel.getInstance(),
                mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }

        BasicOptV2 bo = HardwareServices.instance.basicOpt;
        if (bo == null) {
            return false;
        }
        try {
            // The first two wakeup sources follow the enabled flag, and the third is always set to
            // 1. If a call throws, the later calls are skipped and false comes back, while
            // settings already applied stay in effect.
            bo.sysSetWakeup(1, enabled ? 1 : 0, null);
            bo.sysSetWakeup(2, enabled ? 1 : 0, null);
            bo.sysSetWakeup(3, 1, null);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Applies a prepared key description; true only when customizeFunctionKey returns 0.
     */
    private boolean setCustomButton(Bundle value) {
        if (!BasicServices.isConnected(SunmiKernel.getInstance(),
                mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }

        BasicOptV2 bo = HardwareServices.instance.basicOpt;
        if (bo != null) {
            try {
                logger.debug("setCustomButton");
                if (bo.customizeFunctionKey(value) == 0) {
                    return true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean setCustomButton(CustomButtonAction action) {
        Bundle bd = new Bundle();
        // Every request targets the "volume_2" key. EMPTY and PRESS_TO_TALK return false without
        // contacting the device, and any constant not listed reaches the device with only this key
        // entry.
        bd.putString("key", "volume_2");
        switch (action) {
            case EMPTY:
            case PRESS_TO_TALK:
                return false;
            case VOLUME_RAISE:
                bd.putString("type", "function");
                bd.putString("value", "volume_up");
                break;
            case VOLUME_LOWER:
                bd.putString("type", "function");
                bd.putString("value", "volume_down");
        }
        return setCustomButton(bd);
    }

    @Override
    public TimeData getSelfExamTime() {
        return null;
    }

    /**
     * Reads serial, model, firmware, EMV kernel version and resource version on demand and caches
     * them. Each getter that needs data calls updateValues, which keeps retrying while the handle
     * is unavailable. After one full pass the values stay fixed, including empty strings left by
     * failed reads.
     */
    public class SunmiDeviceInfoBuilder extends DeviceInfoBuilder {
        private String mModel = "";
        private String mSerialNumber = "";
        private String mEmvVersion = "";
        private String mCustomResourceVer = "";
        private String  mFirmware = "";
        private boolean mDataReceived = false;
        public SunmiDeviceInfoBuilder() {
            if (checkVariable()) {
                updateValues();
            }
        }

        private void updateValues() {
            // Returns at once after a completed pass, or when checkVariable reports no handle so a
            // later getter can retry.
            if(mDataReceived || !checkVariable()) {
                return;
            }

            // Resetting first means any read that fails below leaves an empty string.
            mSerialNumber = "";
            mModel = "";
            mEmvVersion = "";
            mFirmware = "";
            mCustomResourceVer = "";

            try {
                mSerialNumber = mBasicOptV2.getSysParam("SN");
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            try {
                mModel = mBasicOptV2.getSysParam("DeviceModel");
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            try {
                mFirmware = HardwareServices.instance.rom.getROMVersion();
            } catch (RemoteException e) {
                mFirmware = "";
                e.printStackTrace();
            }

            try {
                mEmvVersion = mBasicOptV2.getSysParam("EMVVersion");
                if (mEmvVersion != null) {
                    logger.debug("getDeviceInfo 1 (emvVersion=[%s]", mEmvVersion);
                    // Keeps the digit run that ends the string after a space, e.g. "Kernel 123"
                    // becomes "123". With no match, group throws IllegalStateException, which is
                    // caught, and the raw string is kept.
                    Pattern pattern = Pattern.compile("[\\w\\s]+ (\\d+)$");
                    Matcher matcher = pattern.matcher(mEmvVersion);
                    matcher.find();
                    mEmvVersion = matcher.group(1);
                } else {
                    logger.debug("getDeviceInfo 2 (emvVersion=[ NULL ]");
                }
            } catch (RemoteException | IllegalStateException | IndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
                logger.debug("getDeviceInfo 3 (emvVersion=[ exception ]");
            }

            // Normalized so getKernelVersion never returns null.
            if (mEmvVersion == null) {
                mEmvVersion = "";
            }
            try {
                // A null resources reference throws NullPointerException, which is caught and
                // becomes an empty string.
                mCustomResourceVer = HardwareServices.instance.resources.getResVer();
                if (mCustomResourceVer == null) {
                    mCustomResourceVer = "";
                }
            } catch (RemoteException | NullPointerException e) {
                mCustomResourceVer = "";
                e.printStackTrace();
            }
            // Set even when individual reads failed, so those values are not fetched again.
            mDataReceived = true;
        }

        @Override
        public CpuInfo getCpuInfo() {
            return mHalCpuInfo;
        }

        @Override
        public String getCustomResourceVersion() {
            updateValues();
            return mCustomResourceVer;
        }

        @Override
        public ReaderPosition getIccReaderPosition() {
            // The reader positions and keyboard type are constants and are not queried from the
            // device.
            return ReaderPosition.RIGHT;
        }

        @Override
        public String getKernelVersion() {
            updateValues();
            return mEmvVersion;
        }

        @Override
        public KeyboardType getKeyboardType() {
            return KeyboardType.NONE;
        }

        @Override
        public ReaderPosition getMagReaderPosition() {
            return ReaderPosition.TOP;
        }

        @Override
        public String getManufacturerName() {
            updateValues();
            // updateValues runs only to trigger the cached load; the manufacturer itself comes
            // from Build.
            return Build.MANUFACTURER;
        }

        @Override
        public String getModelName() {
            updateValues();
            return mModel;
        }

        @Override
        public ReaderPosition getNfcReaderPosition() {
            return ReaderPosition.TOP;
        }

        @Override
        public String getOsBuildNumber() {
            updateValues();
            return mFirmware;
        }

        @Override
        public String getSerialNumber() {
            updateValues();
            return mSerialNumber;
        }

        @Override
        public boolean isSelveTix() {
            updateValues();
            // Always true; the call above only triggers the cached load.
            return true;
        }

        @Override
        public String getSoSupportedExtension() {
            return null;
        }
    }

    /**
     * Fetches CPU temperature or usage as text from the service and converts it to a double, with
     * -1 meaning unavailable.
     */
    public class HALCpuInfo implements CpuInfo {
        private double getCpuInfo(boolean temperature) {
            // Sets the context on the kernel and checks isSMPConnected here, rather than
            // BasicServices.isConnected as the other methods do.
            SunmiKernel.getInstance().setContext(mContext);
            if ( !SunmiKernel.getInstance().isSMPConnected() ) {
                SunmiKernel.getInstance().connectPayService(true);
            }

            BasicOptV2 basicOptV2 = HardwareServices.instance.basicOpt;
            if (basicOptV2 != null) {
                try {
                    logger.debug("allowDynamicPermission");
                    // The flag picks the reading. A null string returns -1, a parsable one such as
                    // "45.5" returns 45.5, and unparsable text falls through to -1.
                    String str = temperature ? basicOptV2.getCpuTemperature() : basicOptV2.getCpuUsage();
                    if(str == null) {
                        return -1;
                    }

                    try {
                        return Double.parseDouble(str);
                    } catch (NumberFormatException ex) {
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return -1;
        }

        @Override
        public double getCpuTemperature() {
            return getCpuInfo(true);
        }

        @Override
        public double getCpuUsage() {
            return getCpuInfo(false);
        }
    }

}
