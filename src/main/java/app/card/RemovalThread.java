/*
 * Watches for card removal on its own thread. While a card is present it polls the reader every
 * 100 ms, and once none is present it sends the cancel state under the controller's lock. Setting
 * stopRequested ends the wait quietly; remote failures and interrupts are logged instead.
 */
package app.card;

import cardreader.DeviceChecker;

import android.os.RemoteException;

public final class RemovalThread extends Thread {
    public final PinpadEventController manager;
    /**
     * Volatile so a stop request made on another thread is seen by the polling loop.
     */
    public volatile boolean stopRequested = false;

    public RemovalThread(PinpadEventController controller) {
        this.manager = controller;
    }

    @Override
    public final void run() {
        try {
            // poll until the card is no longer present
            while (((DeviceChecker) this.manager.config).isReady()) {
                Thread.sleep(100L);
                if (stopRequested) {
                    return;
                }
            }
            try {
                manager.lock.lock();
                PinpadEventController.log.trace("removed");
                PinpadEventController.sendCancelState(manager);
            } finally {
                manager.lock.unlock();
            }
        } catch (RemoteException e) {
            PinpadEventController.log.error("removal\n", e);
        } catch (InterruptedException e) {
            PinpadEventController.log.error("removal\n", e);
            Thread.currentThread().interrupt();
        }
    }
}
