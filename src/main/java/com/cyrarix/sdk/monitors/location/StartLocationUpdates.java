package com.cyrarix.sdk.monitors.location;

import com.cyrarix.sdk.core.message.Request;

/**
 * The location monitor's request to start location updates. Answered with
 * StartLocationUpdatesResult.
 */
@Request("location.start")
public final class StartLocationUpdates {
}
