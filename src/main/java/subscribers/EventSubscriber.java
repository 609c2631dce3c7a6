package subscribers;

/**
 * Receives the items of a stream, then its end or its error.
 */
public interface EventSubscriber {
    void onNext(Object item);

    void onError(Throwable error);

    void onComplete();
}
