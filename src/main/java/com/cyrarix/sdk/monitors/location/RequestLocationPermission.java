package com.cyrarix.sdk.monitors.location;

import com.cyrarix.sdk.core.message.Request;

/**
 * The location monitor's request for the location permission. Answered with a_2.
 */
@Request("location.request-permission")
public final class RequestLocationPermission {
}
