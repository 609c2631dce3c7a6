package app.handlers;

/**
 * Answers a request: respond with the result, fail with an error message.
 */
public interface Responder {
    void respond(Object result);

    void fail(String message);
}
