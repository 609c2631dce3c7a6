package com.cyrarix.sdk.f1;

/**
 * Base of the SDK's task executors (the shared manager and its worker pool with a main-thread
 * handler).
 */
public abstract class h_2 {
}
