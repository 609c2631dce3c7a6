package app.http;

import app.session.SessionErrorType;

/** The monitoring server failed a request (a 5xx answer). */
public class ServerException extends RuntimeException {
    public final SessionErrorType type;

    public ServerException(SessionErrorType type) {
        super("server error: " + type);
        this.type = type;
    }
}
