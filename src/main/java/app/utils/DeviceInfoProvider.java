package app.utils;

import app.session.AppInfo;

/**
 * What the monitoring SDK tells its server about the device and the app: the device identity,
 * the application, and the AppInfo built from them once and kept (under this object's lock).
 */
public final class DeviceInfoProvider {
    public final Object identity;
    public final Object appHolder;
    public AppInfo appInfo;

    public DeviceInfoProvider(Object identity, Object appHolder) {
        this.identity = identity;
        this.appHolder = appHolder;
    }
}
