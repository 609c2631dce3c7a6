package app.encode;

import com.cyrarix.sdk.core.message.Request;

/**
 * A request of the shared-prefs monitor about the application.
 */
@Request("shared-prefs.app")
public final class HexEncoder {
}
