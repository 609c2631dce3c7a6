package com.cyrarix.sdk.monitors.location;

import com.cyrarix.sdk.core.message.Request;

/**
 * The location monitor's request for the location permission. Answered with
 * RequestLocationPermissionResult.
 */
@Request("location.request-permission")
public final class RequestLocationPermission {
}
