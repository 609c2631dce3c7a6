package com.cyrarix.sdk.core.message;

/**
 * The monitoring SDK's request base type: the type of the requests a monitor registers a handler
 * for (EventMonitor.registerHandler) and answers. It has no members of its own.
 */
public interface AnsRequest {
}
