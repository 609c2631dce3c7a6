package com.cyrarix.sdk.monitors.location;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to RequestLocationPermission: whether the location permission is held.
 */
public final class RequestLocationPermissionResult {
    @JsonProperty("granted")
    public final boolean granted;

    public RequestLocationPermissionResult(boolean granted) {
        this.granted = granted;
    }
}
