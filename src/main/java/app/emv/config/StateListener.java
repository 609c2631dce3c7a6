/*
 * Callback given both the previous and the new TransactionState on each change.
 */
package app.emv.config;

public interface StateListener {
    void onStateChanged(TransactionState oldState, TransactionState newState);
}
