/*
 * Thread with two modes fixed by its constructor. Given a Runnable it only runs that Runnable;
 * given just a name it loops as a watchdog, taking PinData.lock around each
 * DataBlock.awaitNextTimeout wait and firing timedOut on each node returned. The loop ends only
 * when the wait returns PinData.head, which it clears under the same lock.
 */
package app.io;

import java.util.concurrent.locks.ReentrantLock;

public final class CleanupThread extends Thread {
    /**
     * Mode selector rather than a thread priority: 1 for the Runnable constructor, 0 for the
     * name-only one.
     */
    public final int priority;

    public CleanupThread(Runnable runnable, String str) {
        super(runnable, str);

        this.priority = 1;
    }

    public CleanupThread(String str) {
        super(str);

        this.priority = 0;
    }

    @Override
    public void run() {
        switch (priority) {
            case 0:
                // Watchdog loop: fire each timed-out node until the head node comes back
                while (true) {
                    // An InterruptedException is swallowed, so an interrupt only restarts the wait
                    // and never stops the loop.
                    try {
                        ReentrantLock reentrantLock = PinData.lock;
                        reentrantLock.lock();
                        PinData writerNode;
                        try {
                            writerNode = DataBlock.awaitNextTimeout();
                            if (writerNode == PinData.head) {
                                PinData.head = null;
                                return;
                            }
                        } finally {
                            reentrantLock.unlock();
                        }
                        // timedOut runs after the unlock, so the callback never holds
                        // PinData.lock; a null result means no node expired and the loop waits
                        // again.
                        if (writerNode != null) {
                            writerNode.timedOut();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            default:
                // Thread.run calls the Runnable handed to the constructor.
                super.run();
                return;
        }
    }
}
