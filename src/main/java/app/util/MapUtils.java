package app.util;

import com.cyrarix.sdk.core.message.Request;

/**
 * A request of the shared-prefs monitor for one preference file.
 */
@Request("shared-prefs.file")
public final class MapUtils {
}
