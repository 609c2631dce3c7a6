package com.cyrarix.sdk.f1;

/**
 * The answer to StartLocationUpdates: location updates have started.
 */
public final class e_2 {
}
