package rx;

import X6.f_2;

import Z6.b_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The AtomicBoolean value is the disposed flag. Once true, the parent skips this subscriber.
 */
public final class SubjectSubscription extends AtomicBoolean implements b_2 {
    public final f_2 downstream;
    public final PublishSubject parent;

    public SubjectSubscription(f_2 downstream, PublishSubject parent) {
        this.downstream = downstream;
        this.parent = parent;
    }

    @Override
    public final boolean c() {
        return get();
    }

    @Override
    public final void dispose() {
        // The compareAndSet keeps dispose idempotent, so only the first call removes the
        // subscription from the parent.
        if (compareAndSet(false, true)) {
            parent.remove(this);
        }
    }
}
