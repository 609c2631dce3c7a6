/*
 * Immutable description of a device and an app, which Jackson serializes under the key given in
 * each JsonProperty annotation. Twelve values come from the constructor. The OS name, platform and
 * SDK version are fixed strings, and compressionDictHash is always null. No setters exist, so an
 * instance cannot change after construction.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AppInfo {
    /**
     * The NonNull and Nullable annotations only inform tools; nothing here checks the arguments,
     * so a null passed for a NonNull parameter is stored as is.
     */
    public AppInfo(@NonNull String modelName,
                   @NonNull String modelNumber,
                   @NonNull String osVersion,
                   @NonNull String deviceName,
                   @Nullable String deviceKey,
                   @NonNull String deviceType,
                   @NonNull String appName,
                   @Nullable String appVersion,
                   @NonNull String buildNumber,
                   @NonNull String bundleId,
                   @Nullable String icon,
                   boolean isRealDevice) {
        this.deviceKey = deviceKey;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.modelName = modelName;
        this.modelNumber = modelNumber;
        this.osVersion = osVersion;
        this.appName = appName;
        this.appVersion = appVersion;
        this.buildNumber = buildNumber;
        this.bundleId = bundleId;
        this.icon = icon;
        this.isRealDevice = isRealDevice;
    }

    @JsonProperty(value = "deviceKey")
    public final String deviceKey;

    @JsonProperty(value = "deviceName")
    public final String deviceName;

    @JsonProperty(value = "deviceType")
    public final String deviceType;

    @JsonProperty(value = "modelName")
    public final String modelName;

    @JsonProperty(value = "modelNumber")
    public final String modelNumber;

    /**
     * Fixed for every instance; the JSON key "OSName" is cased differently from the Java field
     * name.
     */
    @JsonProperty(value = "OSName")
    public final String osName = "Android";

    @JsonProperty(value = "OSVersion")
    public final String osVersion;

    @JsonProperty(value = "platform")
    public final String platform = "android";

    @JsonProperty(value = "appVersion")
    public final String appVersion;

    @JsonProperty(value = "buildNumber")
    public final String buildNumber;

    @JsonProperty(value = "bundleId")
    public final String bundleId;

    @JsonProperty(value = "icon")
    public final String icon;

    @JsonProperty(value = "appName")
    public final String appName;

    /**
     * Constant for every instance, independent of any constructor argument.
     */
    @JsonProperty(value = "sdkVersion")
    public final String sdkVersion = "1.5.0";

    /**
     * Always null, so Jackson writes a null here unless its mapper is configured to skip null
     * values.
     */
    @JsonProperty(value = "compressionDictHash")
    public final String compressionDictHash = null;

    /**
     * Boxed from the primitive constructor argument, so it is never null.
     */
    @JsonProperty(value = "isRealDevice")
    public final Boolean isRealDevice;
}
