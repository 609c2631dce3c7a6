/*
 * Marks a linked-list node as removed, holding that node and printing as Removed[node].
 */
package app.coroutines;

public final class RemovedRef {
    public final kotlinx.coroutines.internal.LockFreeLinkedListNode value;

    public RemovedRef(final kotlinx.coroutines.internal.LockFreeLinkedListNode value) { this.value = value; }
    
    @Override
    public final String toString() { return "Removed[" + this.value + ']'; }
}
