package com.cyrarix.sdk.monitors.location;

import com.cyrarix.sdk.core.message.Request;

/**
 * The location monitor's request: is the fine location permission held? Answered with
 * CheckLocationPermissionResult.
 */
@Request("location.permission")
public final class CheckLocationPermission {
}
