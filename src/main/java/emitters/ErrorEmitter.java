package emitters;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The link between a completable source and its observer: it holds the resource to release, and
 * once DISPOSED (by the observer or by a delivered terminal event) nothing more reaches downstream.
 */
public final class ErrorEmitter extends AtomicReference<Disposable> implements Disposable {
    public final CompletableObserver downstream;

    public ErrorEmitter(CompletableObserver downstream) {
        this.downstream = downstream;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
