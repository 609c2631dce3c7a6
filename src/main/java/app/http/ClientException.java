package app.http;

import app.session.SessionErrorType;

/** The monitoring server refused a request as malformed (a 4xx answer). */
public class ClientException extends RuntimeException {
    public final SessionErrorType type;

    public ClientException(SessionErrorType type) {
        super("client error: " + type);
        this.type = type;
    }
}
