package app.cyrarix;

import java.util.concurrent.CompletableFuture;

/**
 * Completes the future handed to a caller, with a value or with an exception.
 */
public final class Completer {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }
}
