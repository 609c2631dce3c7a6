/*
 * Multicasts each item and terminal signal to the observers subscribed at that moment. Subscribers
 * sit in an immutable array replaced by compare-and-set. subscribeActual and remove build a new
 * array and retry until the swap succeeds. A terminal signal swaps in TERMINATED, which nothing
 * swaps out again. EMPTY and TERMINATED are both zero-length and told apart by identity. After
 * termination no item reaches anyone, and late subscribers get the stored error or a completion
 * instead.
 */
package rx;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject extends Observable implements Observer {

    public static final SubjectSubscription[] EMPTY = new SubjectSubscription[0];

    public static final SubjectSubscription[] TERMINATED = new SubjectSubscription[0];

    public final AtomicReference<SubjectSubscription[]> subscribers;

    /**
     * Set by onError before the swap to TERMINATED. subscribeActual replays it, or completes the
     * observer when it is null.
     */
    public Throwable error;

    public PublishSubject() {
        subscribers = new AtomicReference<>(PublishSubject.EMPTY);
    }

    @Override
    public final void onComplete() {
        AtomicReference<SubjectSubscription[]> arf = subscribers;
        if (arf.get() == TERMINATED) {
            return;
        }
        // getAndSet decides which racing call delivers. A later one gets TERMINATED back, an empty
        // array, and sends nothing.
        SubjectSubscription[] array = arf.getAndSet(TERMINATED);
        for (SubjectSubscription sub : array) {
            if (!sub.get()) {
                sub.downstream.onComplete();
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(error, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");

        AtomicReference<SubjectSubscription[]> arf = subscribers;
        Object aref = arf.get();
        SubjectSubscription[] terminated = TERMINATED;
        // An error after termination has no observers left and goes to RxJavaPlugins.onError.
        if (aref == terminated) {
            io.reactivex.plugins.RxJavaPlugins.onError(error);
            return;
        }
        this.error = error;
        SubjectSubscription[] array = arf.getAndSet(terminated);
        for (SubjectSubscription sub : array) {
            // An error for a disposed subscription goes to RxJavaPlugins.onError, not to its
            // observer.
            if (sub.get()) {
                io.reactivex.plugins.RxJavaPlugins.onError(error);
            } else {
                sub.downstream.onError(error);
            }
        }
    }

    @Override
    public final void onNext(Object v) {
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(v, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");

        // Iterates a snapshot, so observers added during the loop miss this item; after
        // termination the snapshot is empty.
        SubjectSubscription[] arr = subscribers.get();
        for (SubjectSubscription sub : arr) {
            if (sub.get()) {
                continue;
            }
            sub.downstream.onNext(v);
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
        // Only an upstream arriving after termination is disposed; otherwise it is neither stored
        // nor disposed.
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public final void subscribeActual(Observer os) {
        // onSubscribe comes first so the observer may dispose before being added; the get() check
        // after the add catches that.
        SubjectSubscription subscription = new SubjectSubscription(os, this);
        os.onSubscribe(subscription);

        AtomicReference<SubjectSubscription[]> references;
        while (true) {
            references = subscribers;
            SubjectSubscription[] array = references.get();
            if (array == TERMINATED) {
                break;
            }
            int oldLength = array.length;
            SubjectSubscription[] newArray = new SubjectSubscription[(oldLength + 1)];
            System.arraycopy(array, 0, newArray, 0, oldLength);
            newArray[oldLength] = subscription;
            // The inner loop retries only while the array is unchanged; otherwise the outer loop
            // rereads and rebuilds.
            do {
                if (references.compareAndSet(array, newArray)) {
                    // If dispose ran before the add, its remove found nothing, so the entry is
                    // removed here.
                    if (subscription.get()) {
                        remove(subscription);
                    }
                    return;
                }
            } while (references.get() == array);
        }

        // Reached only once the subject has terminated.
        Throwable t = error;
        if (t != null) {
            os.onError(t);
        } else {
            os.onComplete();
        }
    }

    public final void remove(SubjectSubscription subscription) {
        AtomicReference<SubjectSubscription[]> references;
        SubjectSubscription[] array;
        while (true) {
            references = subscribers;
            array = references.get();
            if (array == TERMINATED) {
                return;
            }
            if (array == EMPTY) {
                return;
            }

            int length = array.length;
            int index = -1;
            for (int i = 0; i < length; i++) {
                if (array[i] == subscription) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            // Removing b from [a, b, c] copies index 0, then length - index - 1 = 1 element from
            // index 2, giving [a, c]. Removing the sole entry yields EMPTY.
            SubjectSubscription[] newArray = EMPTY;
            if (length != 1) {
                SubjectSubscription[] subArray = new SubjectSubscription[(length - 1)];
                System.arraycopy(array, 0, subArray, 0, index);
                int length3 = length - index - 1;
                System.arraycopy(array, index + 1, subArray, index, length3);
                newArray = subArray;
            }
            do {
                if (references.compareAndSet(array, newArray)) {
                    return;
                }
            } while (references.get() == array);
        }
    }
}
