package m4;

import java.util.concurrent.Executor;

/**
 * Starts the upload work: on the executor it reschedules every pending upload through the
 * scheduler, under the guard, from the store.
 */
public final class i_2 {
    public final Executor executor;
    public final n4.c_2 store;
    public final d_2 scheduler;
    public final o4.c_2 guard;

    public i_2(Executor executor, n4.c_2 store, d_2 scheduler, o4.c_2 guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }
}
