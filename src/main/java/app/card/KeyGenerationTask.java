/*
 * Probes every key index from the start value to the end value, both included, by calling the
 * controller's initKey. It then reports a "GEN" result whose payload is a length field followed by
 * one digit per probed index. The pinpad is aborted after each probe, so no session stays open
 * into the next index.
 */
package app.card;

import util.StringUtils2;
import app.data.IntegerValue;
import app.data.TextTag;
import app.pinpad.CommandResult;
import app.pinpad.ResultListener;
import binary.layout.CompositeField;
import binary.layout.SizedLazyField;

public final class KeyGenerationTask implements Runnable {

	public final ResultListener sink;

	public final IntegerValue cardRangeEnd;

	public final IntegerValue cardRangeStart;

	public final IntegerValue mode;

	public final IntegerValue keyType;

	public final AposPinpadProvider context;

	public KeyGenerationTask(final AposPinpadProvider context, final IntegerValue start, final IntegerValue end,
					  final IntegerValue mode, final IntegerValue keyType, final ResultListener sink) {

		this.context = context;
		this.cardRangeStart = start;
		this.cardRangeEnd = end;
		this.mode = mode;
		this.keyType = keyType;
		this.sink = sink;
	}

	@Override
	public final void run() {
		final IntegerValue length = IntegerValue.of(3);
		// The data field takes its size from the length field, which is why the length is written
		// only after the loop has built the digits.
		final SizedLazyField data = new SizedLazyField(length, false);
		final CompositeField composite = new CompositeField(data);

		// one character per key: 1 if the key could be initialised, 0 otherwise
		String result = "";

		for (int i = cardRangeStart.getInteger(); i <= cardRangeEnd.getInteger(); ++i) {

			final AposPinpadProvider temp = context;

			// Argument order follows initKey(slot, table, usage, workingKey): mode is the slot,
			// the loop index is the table and keyType is the usage. A null working key means
			// nothing is loaded after the key check.
			final int RetVal = temp.controller.initKey(mode.getInteger(), i, keyType.getInteger(), null);

			// For example, start 1 and end 3 with only index 2 accepted gives "010". If start is
			// above end, the result stays empty and the length is "0".
			result = StringUtils2.newBuilder(result).append(RetVal == 0 ? 1 : 0).toString();
			temp.controller.abort();
		}

		length.writeString(Integer.valueOf(result.length()).toString());
		((TextTag) data.resolve().getData()).writeString(result);

		CommandResult msg = new CommandResult("GEN",
				composite.toString(), 0);

		sink.onResult(msg);
	}
}
