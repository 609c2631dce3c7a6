/*
 * Holds an application's package name, version, SDK levels and its lists of activities, services
 * and permissions, as final fields set once in the constructor.
 */
package diagnostics;

import java.util.List;

/**
 * The application part of the device info.
 */
public final class AppInfo {
    public final String packageName;
    public final long versionCode;
    public final String versionName;
    public final String minSdkVersion;
    public final int targetSdkVersion;
    public final List<?> activities;
    public final List<?> services;
    public final List<?> permissions;

    public AppInfo(String packageName, long versionCode, String versionName, String minSdkVersion, int targetSdkVersion, List<?> activities, List<?> services, List<?> permissions) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.minSdkVersion = minSdkVersion;
        this.targetSdkVersion = targetSdkVersion;
        // The lists are stored as passed in, so later changes made through the caller's reference
        // also show here.
        this.activities = activities;
        this.services = services;
        this.permissions = permissions;
    }
}
