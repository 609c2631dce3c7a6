package w2;

/**
 * A handler registered for a request name; it gets the request and the responder.
 */
public interface b_2 {
    void a(Object request, A.a_2 responder);
}
