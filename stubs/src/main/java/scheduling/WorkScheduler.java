// Stand-in for the Android transport runtime's WorkScheduler (not served): schedules the upload of a
// transport context's events; attemptNumber counts the tries, force skips the check for pending work.
package scheduling;

import transport.TransportTarget;

public interface WorkScheduler {
    void schedule(TransportTarget context, int attemptNumber, boolean force);
}
