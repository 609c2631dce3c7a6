package app.actions;

import app.pinpad.CommandResult;
import app.pinpad.ResultListener;
import app.listeners.SessionListener;

/**
 * A listener that does nothing with what it gets; the kind tells its users apart.
 */
public final class EmptyConsumer implements ResultListener, SessionListener {
    public final int kind;

    public EmptyConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(CommandResult commandResult) {
    }
}
