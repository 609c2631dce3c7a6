package app.handlers;

/**
 * A handler registered for a request name; it gets the request and the responder.
 */
public interface RequestHandler {
    void handle(Object request, Responder responder);
}
