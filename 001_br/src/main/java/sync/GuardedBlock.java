package sync;

/**
 * Work that runs inside the event store's critical section (one database transaction at a time).
 */
public interface GuardedBlock {
    Object execute();
}
