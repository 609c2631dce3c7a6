package com.cyrarix.sdk.monitors.location;

/**
 * The answer to com.cyrarix.sdk.f1.h_2 ("location.stop"): location updates have stopped.
 */
public final class StopLocationUpdatesResult {
}
