package app.worker;

/**
 * Told the outcome of a future: its value or its failure.
 */
public interface FutureHandler {
    void onSuccess(Object result);

    void onError(Throwable error);
}
