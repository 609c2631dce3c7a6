/*
 * Node of a concurrent list of segments that packs two counters into one atomic int, with cleaned
 * slots in the low 16 bits and pointers above them. The int equals getSegmentSize() when every
 * slot is cleaned and no pointer remains, and markSlotCleaned then calls remove().
 */
package app.coroutines;

import kotlinx.coroutines.NotCompleted;
import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

abstract public class Segment extends kotlinx.coroutines.internal.ConcurrentLinkedListNode implements NotCompleted {
    public final long id;
    // Looked up by name through the field updater below.
    private volatile int cleanedAndPointers$volatile;

    public Segment(final long id, final Segment prev, final int pointers) {
        super(prev);
        this.id = id;
        this.cleanedAndPointers$volatile = (pointers) << 16;
    }

     public abstract int getSegmentSize();

    /**
     * Removed means every slot is cleaned, no pointers remain, and the segment is not the tail
     * (next is non-null).
     */
    @Override
    public final boolean isRemoved() { return (updater.get(this) == getSegmentSize() && !this.isTail()); }
    
    /**
     * Subtracts one pointer (1 << 16) and reports whether the segment is now removed; e.g. size 16
     * with all 16 slots cleaned and one pointer drops to exactly 16.
     */
    public final boolean decrementPointers() { return (updater.addAndGet(this, -65536) == getSegmentSize() && !this.isTail()); }
    
    public final boolean tryIncPointers() {
        int curState;
        AtomicIntegerFieldUpdater<Segment> updater;

        do {
            updater = Segment.updater;
            curState = updater.get(this);
            // Refuses to add a pointer to a removed segment; the CAS loop retries if another
            // thread changed the state in between.
            if (curState == getSegmentSize() && !isTail()) return false;
         } while (!updater.compareAndSet(this, curState, curState + 65536));
        return true;
    }

    public final void markSlotCleaned() {
        if (updater.incrementAndGet(this) == getSegmentSize()) remove();
    }
    
    abstract public void onCancellation(final int index, final CoroutineContext context);

    public static final AtomicIntegerFieldUpdater<Segment> updater = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers$volatile");
}
