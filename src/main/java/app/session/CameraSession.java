package app.session;

import app.emv.config.CardInterface;
import app.emv.config.OnlineMode;
import app.emv.config.StateListener;
import app.emv.config.TransactionState;

import java.util.List;
import java.util.Map;

/**
 * State of one card transaction (GCR, GOC, FNC). The owner fills the transition table; a move
 * the table does not allow is refused, an allowed one is told to the delegate.
 */
public final class CameraSession {
    public TransactionState state;
    public Map<TransactionState, List<TransactionState>> transitions;
    public OnlineMode onlineMode;
    public CardInterface cardInterface;
    public StateListener delegate;
    // status code the failed command reports
    public int errorCode;
    public boolean active;
    // the EMV kernel took the card on chip, so finishing goes through the kernel
    public boolean emvStarted;
    // the kernel asked for online authorization in this transaction
    public boolean onlineRequested;

    public synchronized boolean canTransition(TransactionState next) {
        List<TransactionState> allowed = transitions.get(state);
        return allowed != null && allowed.contains(next);
    }

    public boolean canEnter(TransactionState next) {
        return canTransition(next);
    }

    /**
     * Moves to next when the table allows it and tells the delegate, outside the lock.
     */
    public boolean transitionTo(TransactionState next) {
        TransactionState previous;
        synchronized (this) {
            if (!canTransition(next)) {
                return false;
            }
            previous = state;
            state = next;
            if (next == TransactionState.NOT_INIT) {
                active = false;
                emvStarted = false;
                onlineRequested = false;
                onlineMode = OnlineMode.OFFLINE;
            } else if (next == TransactionState.START_GET_CARD) {
                active = true;
            } else if (next == TransactionState.WENT_ON_CHIP) {
                emvStarted = true;
            }
        }
        if (delegate != null) {
            delegate.onStateChanged(previous, next);
        }
        return true;
    }

    public boolean enter(TransactionState next) {
        return transitionTo(next);
    }

    public boolean reached(TransactionState next) {
        return transitionTo(next);
    }

    /**
     * Ends the command in ERROR with this status code.
     */
    public boolean fail(int code) {
        synchronized (this) {
            errorCode = code;
        }
        return transitionTo(TransactionState.ERROR);
    }

    public boolean setError(int code) {
        return fail(code);
    }

    public boolean reportError(int code) {
        return fail(code);
    }

    public boolean setResult(int code) {
        return fail(code);
    }

    public boolean finish() {
        return transitionTo(TransactionState.SUCCESS);
    }

    public boolean complete() {
        return finish();
    }

    public boolean markCardRead() {
        return transitionTo(TransactionState.GOT_CARD);
    }

    public synchronized void setCardInterface(CardInterface cardInterface) {
        this.cardInterface = cardInterface;
    }
}
