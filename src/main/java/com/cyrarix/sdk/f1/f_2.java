package com.cyrarix.sdk.f1;

import com.cyrarix.sdk.core.message.Request;

/**
 * The location monitor's request to start location updates. Answered with e_2.
 */
@Request("location.start")
public final class f_2 {
}
