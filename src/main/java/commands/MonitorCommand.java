package commands;

import com.cyrarix.sdk.core.message.Request;

/**
 * The command the http monitor registers its handler for (ResponseCallback); the service hub keys
 * it by its request name.
 */
@Request("http")
public final class MonitorCommand {
}
