package com.cyrarix.sdk.f1;

import com.cyrarix.sdk.core.message.Request;

/**
 * Base of the SDK's task executors (the shared manager and its worker pool with a main-thread
 * handler). The location monitor registers it as its request to stop location updates, answered
 * with StopLocationUpdatesResult.
 */
@Request("location.stop")
public abstract class h_2 {
}
