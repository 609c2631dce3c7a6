package com.cyrarix.sdk.monitors.location;

/**
 * The answer to StartLocationUpdates: location updates have started.
 */
public final class StartLocationUpdatesResult {
}
