package app.environment;

import com.cyrarix.sdk.core.message.Request;

/**
 * The "environment" monitor's request for the device info (application, hardware, system and
 * SDK parts); answered by the monitor's ServiceHub.
 */
@Request("environment.device-info")
public final class StackTraceFormatter {
}
