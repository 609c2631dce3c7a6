package com.cyrarix.sdk.monitors.location.model;

import android.location.Location;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A location fix as the monitoring events carry it.
 */
public class LocationData {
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

    public LocationData(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.altitude = location.getAltitude();
        this.accuracy = location.getAccuracy();
        this.provider = location.getProvider();
        this.time = location.getTime();
    }
}
