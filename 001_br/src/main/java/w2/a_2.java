package w2;



/**
 * Answers one kind of request from the monitoring backend through the responder.
 */
public interface a_2 {
    void D(Object request, A.a_2 responder);
}
