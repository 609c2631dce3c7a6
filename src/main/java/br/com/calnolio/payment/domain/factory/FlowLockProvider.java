package br.com.calnolio.payment.domain.factory;

import br.com.calnolio.payment.domain.interfaces.FlowLocker;

import java.util.concurrent.CountDownLatch;

/**
 * Gives a fresh one-shot locker for each blocking request of the payment flow.
 */
public class FlowLockProvider {

    public FlowLocker getFlowLocker() {
        return new LatchFlowLocker();
    }

    /**
     * A latch of one: lock waits until unlock was called, before or after it; later unlocks do
     * nothing.
     */
    private static class LatchFlowLocker implements FlowLocker {
        private final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void lock() {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void unlock() {
            latch.countDown();
        }
    }
}
