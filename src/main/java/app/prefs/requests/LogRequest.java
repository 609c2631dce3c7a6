package app.prefs.requests;

import com.cyrarix.sdk.core.message.Request;

/**
 * A request of the shared-prefs monitor that it takes and leaves unanswered.
 */
@Request("shared-prefs.log")
public final class LogRequest {
}
