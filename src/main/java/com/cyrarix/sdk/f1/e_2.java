package com.cyrarix.sdk.f1;

/**
 * The answer to f_2: location updates have started.
 */
public final class e_2 {
}
