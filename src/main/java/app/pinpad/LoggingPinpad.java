/*
 * Forwards pinpad operations to an AposPinpadProvider and traces each one on the Pinpad logger. It
 * logs the input before the call, the result after it, and any exception, which is then rethrown
 * unchanged. Methods that take a ResultListener give the provider a new PinpadOutputHandler around
 * it, so results reported later are traced too. transmit and setOption log a copy of the input
 * with a card number masked by the shared PanMask, while the provider still gets the original
 * string. setListener answers without the provider.
 */
package app.pinpad;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import crypto.PanMask;
import app.card.AposPinpadProvider;

public final class LoggingPinpad extends PinpadTerminal {

	/**
	 * Logger named Pinpad; every trace line written by this class goes to it at TRACE level.
	 */
	public static final Logger log2 = LoggerFactory.getLogger("Pinpad");

	/**
	 * A single PanMask shared by all instances; its encrypt result replaces a card number only in
	 * logged strings.
	 */
	public static final PanMask cipher = new PanMask();

	public final AposPinpadProvider delegate;

	public LoggingPinpad(AposPinpadProvider pinpad) {
		this.delegate = pinpad;
	}

	/**
	 * Logged under the label pp.tableLoadInit rather than the method name; most methods below
	 * follow the same log, delegate, log result, rethrow pattern with a fixed label.
	 */
	@Override
	public final int getIntParam(String input) {
		log2.trace("pp.tableLoadInit(input = [{}])", input);
		try {
			int result = this.delegate.getIntParam(input);
			log2.trace("pp.tableLoadInit = {}", result);
			return result;
		}
		catch (Throwable e) {
			log2.trace("pp.tableLoadInit thrown ", e);
			// The exception is only logged, not wrapped or swallowed, so the caller sees the
			// object the provider threw.
			throw e;
		}
	}

	@Override
	public final int getBytesParam(String input) {
		log2.trace("pp.tableLoadRec(input = [{}])", input);
		try {
			int result = this.delegate.getBytesParam(input);
			log2.trace("pp.tableLoadRec = {}", result);
			return result;
		}
		catch (Throwable e) {
			log2.trace("pp.tableLoadRec thrown ", e);
			throw e;
		}
	}

	@Override
	public final void reset() {
		log2.trace("pp.abort()");
		try {
			this.delegate.reset();
			log2.trace("pp.abort");
		}
		catch (Throwable e) {
			log2.trace("pp.abort thrown ", e);
			throw e;
		}
	}

	@Override
	public final int getSize(String input) {
		log2.trace("pp.changeParameter(input = [{}])", input);
		try {
			int result = this.delegate.getSize(input);
			log2.trace("pp.changeParameter = {}", result);
			return result;
		}
		catch (Throwable e) {
			log2.trace("pp.changeParameter thrown ", e);
			throw e;
		}
	}

	@Override
	public final int setCallback(String input, ResultListener outputHandler) {
		log2.trace("pp.checkEvent(input = [{}], outputHandler = [{}])", input, outputHandler);
		try {
			// A fresh PinpadOutputHandler wraps the listener on each call, so results the provider
			// reports through it are traced, with card data masked in the trace, before being
			// passed unchanged to outputHandler.
			int result = this.delegate.setCallback(input, new PinpadOutputHandler(outputHandler));
			log2.trace("pp.checkEvent = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.checkEvent thrown ", th);
			throw th;
		}
	}

	@Override
	public final int close2() {
		log2.trace("pp.close()");
		try {
			int result = this.delegate.close2();
			log2.trace("pp.close = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.close thrown ", th);
			throw th;
		}
	}

	@Override
	public final int getLength(String input) {
		// getLength is traced under pp.close, the same label close2 uses, so the logged input is
		// what tells the two apart.
		log2.trace("pp.close(input = [{}])", input);
		try {
			int result = this.delegate.getLength(input);
			log2.trace("pp.close = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.close thrown ", th);
			throw th;
		}
	}

	@Override
	public final CommandResult executeCommand(String input) {
		log2.trace("pp.defineWKPAN(input = [{}])", input);
		try {
			CommandResult result = this.delegate.executeCommand(input);
			log2.trace("pp.defineWKPAN = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.defineWKPAN thrown ", th);
			throw th;
		}
	}

	@Override
	public final int getFlags(String input) {
		log2.trace("pp.display(input = [{}])", input);
		try {
			int result = this.delegate.getFlags(input);
			log2.trace("pp.display = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.display thrown ", th);
			throw th;
		}
	}

	@Override
	public final int getState(String input) {
		log2.trace("pp.displayEx(input = [{}])", input);
		try {
			int result = this.delegate.getState(input);
			log2.trace("pp.displayEx = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.displayEx thrown ", th);
			throw th;
		}
	}

	@Override
	public final CommandResult transmit(String input) {
		// only the logged copy is masked; the delegate gets the original input
		String msg = input;
		// Only inputs starting with 1 are masked. For those, the 16 characters at offsets 35 to 50
		// are taken as the number, so such an input must be at least 51 characters long or
		// substring throws StringIndexOutOfBoundsException.
		if (input.startsWith("1")) {
			String pan = input.substring(35, 51);
			// replace swaps every occurrence of that 16-character value in the logged copy, not
			// only the one at offset 35.
			msg = input.replace(pan, cipher.encrypt(pan, true));
		}
		log2.trace("pp.encryptBuffer(input = [{}])", msg);
		try {
			CommandResult result = this.delegate.transmit(input);
			log2.trace("pp.encryptBuffer = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.encryptBuffer thrown ", th);
			throw th;
		}
	}

	@Override
	public final CommandResult execute(String input) {
		log2.trace("pp.finishChip(input = [{}])", input);
		try {
			CommandResult result = this.delegate.execute(input);
			log2.trace("pp.finishChip = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.finishChip thrown ", th);
			throw th;
		}
	}

	@Override
	public final CommandResult executeWith(String input, String tags) {
		// execute and executeWith both log as pp.finishChip; only executeWith's entries carry a
		// tags value.
		log2.trace("pp.finishChip(input = [{}], tags = [{}])", input, tags);
		try {
			CommandResult result = this.delegate.executeWith(input, tags);
			log2.trace("pp.finishChip = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.finishChip thrown ", th);
			throw th;
		}
	}

	@Override
	public final int startTransaction(String input, ResultListener outputHandler) {
		log2.trace("pp.genericCmd(input = [{}], outputHandler = [{}])", input, outputHandler);
		try {
			int result = this.delegate.startTransaction(input, new PinpadOutputHandler(outputHandler));
			log2.trace("pp.genericCmd = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.genericCmd thrown ", th);
			throw th;
		}
	}

	@Override
	public final int startSession(String input, ResultListener outputHandler) {
		log2.trace("pp.getCard(input = [{}], outputHandler = [{}])", input, outputHandler);
		try {
			int result = this.delegate.startSession(input, new PinpadOutputHandler(outputHandler));
			log2.trace("pp.getCard = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.getCard thrown ", th);
			throw th;
		}
	}

	@Override
	public final CommandResult getResult(String input) {
		log2.trace("pp.getDUKPT(input = [{}])", input);
		try {
			CommandResult result = this.delegate.getResult(input);
			log2.trace("pp.getDUKPT = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.getDUKPT thrown ", th);
			throw th;
		}
	}

	@Override
	public final CommandResult getResponse(String input) {
		log2.trace("pp.getInfo(input = [{}])", input);
		try {
			CommandResult result = this.delegate.getResponse(input);
			log2.trace("pp.getInfo = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.getInfo thrown ", th);
			throw th;
		}
	}

	@Override
	public final int setListener(ResultListener outputHandler) {
		// The listener is only written to the log; it is neither wrapped nor passed on.
		log2.trace("pp.getKey(outputHandler = [{}])", outputHandler);
		try {
			// the delegate is not asked; the result is always 17
			Object handlerLog = PinpadOutputHandler.log;
			log2.trace("pp.getKey = {}", 17);
			return 17;
		}
		catch (Throwable th) {
			log2.trace("pp.getKey thrown ", th);
			throw th;
		}
	}

	@Override
	public final int setOption(String input, ResultListener outputHandler) {
		// Unlike transmit, masking here has no prefix check. Characters 37 to 55 are always taken
		// and trimmed, so the input must be at least 56 characters long.
		String pan = input.substring(37, 56).trim();
		// Every occurrence of the trimmed value is replaced in output, which is used only for the
		// trace; the delegate still receives input.
		String output = input.replace(pan, cipher.encrypt(pan, true));
		log2.trace("pp.getPIN(input = [{}], outputHandler = [{}])", output, outputHandler);
		try {
			int result = this.delegate.setOption(input, new PinpadOutputHandler(outputHandler));
			log2.trace("pp.getPIN = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.getPIN thrown ", th);
			throw th;
		}
	}

	@Override
	public final CommandResult send(String input) {
		log2.trace("pp.getTimeStamp(input = [{}])", input);
		try {
			CommandResult result = this.delegate.send(input);
			log2.trace("pp.getTimeStamp = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.getTimeStamp thrown ", th);
			throw th;
		}
	}

	@Override
	public final int processMessage(String input, String tags, String tagsOpt, ResultListener outputHandler) {
		// process and processMessage both log as pp.goOnChip; only processMessage's entries carry
		// tags and tagsOpt.
		log2.trace("pp.goOnChip(input = [{}], tags = [{}], tagsOpt = [{}], outputHandler = [{}])", input, tags, tagsOpt, outputHandler);
		try {
			int result = this.delegate.processMessage(input, tags, tagsOpt, new PinpadOutputHandler(outputHandler));
			log2.trace("pp.goOnChip = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.goOnChip thrown ", th);
			throw th;
		}
	}

	@Override
	public final int process(String input, ResultListener outputHandler) {
		log2.trace("pp.goOnChip(input = [{}], outputHandler = [{}])", input, outputHandler);
		try {
			int result = this.delegate.process(input, new PinpadOutputHandler(outputHandler));
			log2.trace("pp.goOnChip = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.goOnChip thrown ", th);
			throw th;
		}
	}

	@Override
	public final int getVersion() {
		log2.trace("pp.open()");
		try {
			int result = this.delegate.getVersion();
			log2.trace("pp.open = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.open thrown ", th);
			throw th;
		}
	}

	@Override
	public final int startRead(String input, ResultListener outputHandler) {
		log2.trace("pp.removeCard(input = [{}], outputHandler = [{}])", input, outputHandler);
		try {
			int result = this.delegate.startRead(input, new PinpadOutputHandler(outputHandler));
			log2.trace("pp.removeCard = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.removeCard thrown ", th);
			throw th;
		}
	}

	@Override
	public final int getStatus() {
		log2.trace("pp.resumeGetCard()");
		try {
			int result = this.delegate.getStatus();
			log2.trace("pp.resumeGetCard = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.resumeGetCard thrown ", th);
			throw th;
		}
	}

	@Override
	public final int setBypassAllowed(Object newKey) {
		// Not logged.
		return this.delegate.setBypassAllowed(newKey);
	}

	@Override
	public final int getCount() {
		log2.trace("pp.tableLoadEnd()");
		try {
			int result = this.delegate.getCount();
			log2.trace("pp.tableLoadEnd = {}", result);
			return result;
		}
		catch (Throwable th) {
			log2.trace("pp.tableLoadEnd thrown ", th);
			throw th;
		}
	}
}
