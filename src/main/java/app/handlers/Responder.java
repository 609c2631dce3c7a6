package app.handlers;

/**
 * Answers a request: O with the result, B with an error message.
 */
public interface Responder {
    void O(Object result);

    void B(String message);
}
