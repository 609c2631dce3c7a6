package com.cyrarix.sdk.f1;

/**
 * The answer to h_2: location updates have stopped.
 */
public final class g_2 {
}
