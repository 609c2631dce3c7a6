/*
 * Wraps one of three no-argument PosTransactionProvider calls in a Runnable. caseIndex selects the
 * call: 0 runs executeCustomerCancellationReversal, 1 runs abortQrCodeApiCall, and any other value
 * runs waitForCardRemovalIfChipPin.
 */
package br.com.calnolio.selvetix.providers;

public final class PosTransactionRunnable implements Runnable {
    public final int caseIndex;
    public final PosTransactionProvider provider;

    public PosTransactionRunnable(PosTransactionProvider provider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.provider = provider;
    }

    @Override
    public final void run() {
        // Each call to run repeats the chosen provider call, because nothing records that it
        // already ran.
        switch (this.caseIndex) {
            case 0:
                this.provider.executeCustomerCancellationReversal();
                return;
            case 1:
                this.provider.abortQrCodeApiCall();
                return;
            default:
                this.provider.waitForCardRemovalIfChipPin();
                return;
        }
    }
}
