package app.actions;

import android.util.Log;

import app.pinpad.CommandResult;
import app.pinpad.ResultListener;

/**
 * A listener that does nothing with what it gets; the kind tells its users apart.
 */
public final class EmptyConsumer implements ResultListener {
    public final int kind;

    public EmptyConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(CommandResult commandResult) {
    }

    /**
     * Logs a payment's transaction (the SDK's transaction object) and whether it was approved.
     */
    public static void logTransaction(Object transaction, boolean approved) {
        Log.i("PosPayment", (approved ? "approved: " : "not approved: ") + transaction);
    }
}
