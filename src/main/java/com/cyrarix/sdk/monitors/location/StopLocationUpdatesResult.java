package com.cyrarix.sdk.monitors.location;

/**
 * The answer to h_2: location updates have stopped.
 */
public final class StopLocationUpdatesResult {
}
