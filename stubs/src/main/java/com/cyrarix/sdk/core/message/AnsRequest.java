package com.cyrarix.sdk.core.message;

/*
 * Stands in for the monitoring SDK's request base type, which the files name but do not hold: the
 * type of the requests a monitor registers a handler for (EventMonitor.registerHandler) and answers.
 * It has no members of its own.
 */
public interface AnsRequest {
}
