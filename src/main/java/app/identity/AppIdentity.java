package app.identity;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import app.session.DeviceType;

/**
 * The device as the monitoring SDK identifies it: its id (looked up once and kept, under this
 * object's lock), its kind, and whether it is an emulator.
 */
public final class AppIdentity {
    public final Object application;
    public Object deviceId;

    public AppIdentity(Application application) {
        this.application = application;
    }

    /** The kind of device, from the UI mode, else from the smallest screen width (600 dp: tablet). */
    public DeviceType currentUser() {
        Context context = (Application) application;
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        int mode = uiMode == null ? Configuration.UI_MODE_TYPE_UNDEFINED : uiMode.getCurrentModeType();
        switch (mode) {
            case Configuration.UI_MODE_TYPE_TELEVISION:
                return DeviceType.TV;
            case Configuration.UI_MODE_TYPE_WATCH:
                return DeviceType.WATCH;
            case Configuration.UI_MODE_TYPE_CAR:
                return DeviceType.CAR;
            default:
                return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                        ? DeviceType.TABLET : DeviceType.PHONE;
        }
    }

    /** True on an emulator, which the session reports as not a real device. */
    public boolean isDisabled() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}
