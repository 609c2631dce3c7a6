package A;

/**
 * Answers a request: O with the result, B with an error message.
 */
public interface a_2 {
    void O(Object result);

    void B(String message);
}
