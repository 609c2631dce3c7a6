package app.prefs.requests;

import com.cyrarix.sdk.core.message.Request;

/**
 * A request of the shared-prefs monitor for the key information of the preferences.
 */
@Request("shared-prefs.key-info")
public final class Item {
}
