package com.cyrarix.sdk.monitors.location;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to CheckLocationPermission: whether the fine location permission is held.
 */
public final class CheckLocationPermissionResult {
    @JsonProperty("granted")
    public final boolean granted;

    public CheckLocationPermissionResult(boolean granted) {
        this.granted = granted;
    }
}
