/*
 * Device categories whose toString returns the lowercase value string, so UNKNOWN prints as
 * "unknown" rather than as its constant name.
 */
package app.session;

import androidx.annotation.NonNull;

public enum DeviceType {
    PHONE("phone"),
    TABLET("tablet"),
    TV("tv"),
    WATCH("watch"),
    CAR("car"),
    UNKNOWN("unknown");

    public final String value;

    DeviceType(String value) {
        this.value = value;
    }

    @NonNull
    @Override
    public final String toString() {
        return this.value;
    }
}
