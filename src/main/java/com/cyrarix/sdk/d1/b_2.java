package com.cyrarix.sdk.d1;

import android.location.Location;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A location fix as the monitoring events carry it.
 */
public class b_2 {
    @JsonProperty("latitude")
    public final double latitude;
    @JsonProperty("longitude")
    public final double longitude;
    @JsonProperty("altitude")
    public final double altitude;
    @JsonProperty("accuracy")
    public final float accuracy;
    @JsonProperty("provider")
    public final String provider;
    @JsonProperty("time")
    public final long time;

    public b_2(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.altitude = location.getAltitude();
        this.accuracy = location.getAccuracy();
        this.provider = location.getProvider();
        this.time = location.getTime();
    }
}
