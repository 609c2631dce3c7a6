package com.cyrarix.sdk.f1;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to CheckLocationPermission: whether the fine location permission is held.
 */
public final class c_2 {
    @JsonProperty("granted")
    public final boolean granted;

    public c_2(boolean granted) {
        this.granted = granted;
    }
}
