package app.encode;

import com.cyrarix.sdk.core.message.Request;

/**
 * The shared-prefs monitor's request for the list of preference files with their entries.
 */
@Request("shared-prefs.list")
public final class InitCallback {
}
