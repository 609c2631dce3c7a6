/*
 * Links one observer to its PublishSubject. The boolean turns true on disposal, and the
 * compare-and-set in dispose means parent.remove runs at most once per subscription.
 */
package rx;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SubjectSubscription extends AtomicBoolean implements Disposable {
    public final Observer downstream;
    public final PublishSubject parent;

    public SubjectSubscription(Observer downstream, PublishSubject parent) {
        this.downstream = downstream;
        this.parent = parent;
    }

    @Override
    public final boolean isDisposed() {
        return get();
    }

    @Override
    public final void dispose() {
        if (compareAndSet(false, true)) {
            parent.remove(this);
        }
    }
}
