package app.encode;

import com.cyrarix.sdk.core.message.Request;

/**
 * A request of the shared-prefs monitor for a file through its file loader.
 */
@Request("shared-prefs.load")
public final class FileLoaderRequest {
}
