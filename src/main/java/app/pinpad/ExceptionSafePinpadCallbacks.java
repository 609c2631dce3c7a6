/*
 * Wraps a PinpadCallback so that no callback made through it can throw to the caller. Each method
 * forwards its arguments unchanged to the delegate inside a try block. Any Throwable, Errors
 * included, is logged at trace level and swallowed. The int-returning methods then return 0 in
 * place of the delegate's answer.
 */
package app.pinpad;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


/**
 * A safe wrapper for PinpadCallbacks that ignores any exceptions.
 */
public final class ExceptionSafePinpadCallbacks implements PinpadCallback {

    public static final Logger LOG = LoggerFactory.getLogger("PinpadCallbacks");
    public final PinpadCallback delegate;

    /**
     * The field is typed PinpadCallback, but only a LoggingCallbacks can be passed in. It is not
     * checked for null, so a null delegate makes each call throw NullPointerException inside the
     * try, where it is logged and dropped.
     */
    public ExceptionSafePinpadCallbacks(LoggingCallbacks callbacks) {
        this.delegate = callbacks;
    }

    @Override
    public void onAbort() {
        try {
            delegate.onAbort();
        } catch (Throwable t) {
            LOG.trace("Exception Ignored ", t);
        }
    }

    @Override
    public void onShowMenu(int menuId, String menuName, String[] items, MenuOption callback) {
        // menuId and menuName are passed through.
        try {
            // the menu is forwarded with its own type and title
            delegate.onShowMenu(menuId, menuName, items, callback);
        } catch (Throwable t) {
            LOG.trace("Exception Ignored ", t);
        }
    }

    @Override
    public int onShowMessage(int flags, String message) {
        try {
            return delegate.onShowMessage(flags, message);
        } catch (Throwable t) {
            LOG.trace("Exception Ignored ", t);
        }
        // Reached only when the delegate threw, so 0 is returned whatever the delegate would have
        // answered.
        return 0;
    }

    @Override
    public int onShowPinEntry(String panPrefix, long amount, int status) {
        try {
            return delegate.onShowPinEntry(panPrefix, amount, status);
        } catch (Throwable t) {
            LOG.trace("Exception Ignored ", t);
        }
        // Same fallback as onShowMessage, so the caller cannot tell a swallowed failure from a
        // real 0 result.
        return 0;
    }


}
