package app.results;

import com.cyrarix.sdk.core.message.Event;

/**
 * The device info the "environment" monitor publishes when the app comes to the foreground;
 * info is null when it could not be collected.
 */
@Event("device-info")
public final class DeviceInfoResult {
    public final diagnostics.DeviceReport info;

    public DeviceInfoResult(diagnostics.DeviceReport info) {
        this.info = info;
    }
}
