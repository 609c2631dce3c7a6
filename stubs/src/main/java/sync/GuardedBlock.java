// Stand-in for the Android transport runtime's SynchronizationGuard.CriticalSection (not served),
// under the name the program uses: work run while the store's guard is held.
package sync;

public interface GuardedBlock {
    Object execute();
}
