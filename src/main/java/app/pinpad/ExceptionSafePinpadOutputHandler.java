/*
 * Wraps a ResultListener so that delivering a CommandResult never throws. The call is forwarded
 * inside a try block, and any Throwable is logged at trace level and dropped.
 */
package app.pinpad;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.actions.EmptyConsumer;

/**
 * A pinpad output wrapper which ignores any exceptions.
 */
public final class ExceptionSafePinpadOutputHandler implements ResultListener {

    public final static Logger LOG = LoggerFactory.getLogger("PinpadOutputHandler");
    public final static EmptyConsumer NO_OP = new EmptyConsumer(22);
    public final ResultListener delegate;

    public ExceptionSafePinpadOutputHandler(final ResultListener delegate) {
        // A null delegate is replaced by the shared NO_OP listener, so onResult needs no null
        // check.
        this.delegate = delegate != null ? delegate : NO_OP;
    }

    @Override
    public void onResult(CommandResult commandResult) {
        try {
            this.delegate.onResult(commandResult);
        } catch (Throwable t) {
            LOG.trace("Exception Ignored ", t);
        }
    }

}
