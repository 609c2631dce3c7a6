/*
 * Wraps a PinpadCallback and writes TRACE entries on the PinpadCallbacks logger for each callback.
 * It logs the arguments before the call, then the return value or a plain line once the call
 * returns. Any exception is logged and rethrown as it is. Return values pass through unchanged, so
 * callers see exactly what the delegate returns.
 */
package app.pinpad;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public final class LoggingCallbacks implements PinpadCallback {

	public static final Logger log = LoggerFactory.getLogger("PinpadCallbacks");

	public final PinpadCallback delegate;

	public LoggingCallbacks(PinpadCallback callbacks) {
		this.delegate = callbacks;
	}

	@Override
	public final void onAbort() {
		log.trace("callbacks.onAbort()");
		try {
			this.delegate.onAbort();
			// Written only when onAbort returns normally; the catch writes its own line instead.
			log.trace("callbacks.onAbort");
		}
		catch (Throwable e) {
			// The exception is neither wrapped nor swallowed, so the caller receives the same
			// object the delegate threw.
			log.trace("callbacks.onAbort thrown ", e);
			throw e;
		}
	}

	@Override
	public final void onShowMenu(int titleId, String titleParameter, String[] items, MenuOption menuResult) {
		// the caller's title and parameter are passed through
		log.trace("callbacks.onShowMenu(titleId = [{}], titleParameter = [{}], items = [{}]), menuResult = [{}])", titleId, titleParameter, items, menuResult);
		try {
			// The caller's titleId and titleParameter are used both in the log and in the call.
			this.delegate.onShowMenu(titleId, titleParameter, items, menuResult);
			log.trace("callbacks.onShowMenu");
		}
		catch (Throwable e) {
			log.trace("callbacks.onShowMenu thrown ", e);
			throw e;
		}
	}

	@Override
	public final int onShowMessage(int messageId, String parameter) {
		log.trace("callbacks.onShowMessage(messageId = [{}], parameter = [{}])", messageId, parameter);
		try {
			int result = this.delegate.onShowMessage(messageId, parameter);
			log.trace("callbacks.onShowMessage = {}", result);
			return result;
		}
		catch (Throwable e) {
			log.trace("callbacks.onShowMessage thrown ", e);
			throw e;
		}
	}

	@Override
	public final int onShowPinEntry(String message, long amount, int numDigits) {
		log.trace("callbacks.onShowPinEntry(message = [{}], amount = [{}], numDigits = [{}])", message, amount, numDigits);
		try {
			int result = this.delegate.onShowPinEntry(message, amount, numDigits);
			log.trace("callbacks.onShowPinEntry = {}", result);
			return result;
		}
		catch (Throwable e) {
			log.trace("callbacks.onShowPinEntry thrown ", e);
			throw e;
		}
	}
}
