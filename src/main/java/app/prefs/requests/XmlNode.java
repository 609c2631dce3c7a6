package app.prefs.requests;

import com.cyrarix.sdk.core.message.Request;

/**
 * A request of the shared-prefs monitor about its preferences directory.
 */
@Request("shared-prefs.directory")
public final class XmlNode {
}
