package app.actions;

import android.util.Log;

import app.pinpad.CommandResult;
import app.pinpad.ResultListener;
import app.listeners.SessionListener;
import app.adapter.CardResultListener;
import app.callback.ResultCallback;

/**
 * A listener that does nothing with what it gets; the kind tells its users apart.
 */
public final class EmptyConsumer implements ResultListener, SessionListener, ResultCallback {
    public final int kind;

    public EmptyConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(CommandResult commandResult) {
    }

    /** A request handed to it is left unanswered. */
    @Override
    public void deliver(Object request, CardResultListener holder) {
    }

    /**
     * Logs a payment's transaction (the SDK's transaction object) and whether it was approved.
     */
    public static void logTransaction(Object transaction, boolean approved) {
        Log.i("PosPayment", (approved ? "approved: " : "not approved: ") + transaction);
    }
}
