package exceptions;

import remote.StartError;

/**
 * The server answered a session start with an error.
 */
public final class SessionStartException extends Exception {
    public final StartError reason;

    public SessionStartException(StartError reason) {
        super(String.valueOf(reason));
        this.reason = reason;
    }
}
