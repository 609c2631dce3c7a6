package completion;

/**
 * Completes a pending result, with a value or with a failure.
 */
public interface Completer {
    boolean complete(Object value);

    boolean fail(Throwable error);
}
