// Stand-in for the Android transport runtime's WorkInitializer (not served), under the name the
// program uses: the event store whose contexts get scheduled, and the scheduler they go to.
package scheduling;

public final class WorkInitializer {
    public final Object eventStore;
    public final WorkScheduler scheduler;

    public WorkInitializer(Object eventStore, WorkScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
