package com.cyrarix.sdk.f1;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to RequestLocationPermission: whether the location permission is held.
 */
public final class a_2 {
    @JsonProperty("granted")
    public final boolean granted;

    public a_2(boolean granted) {
        this.granted = granted;
    }
}
