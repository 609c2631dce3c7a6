/*
 * Turns pinpad PIN-entry callbacks into one "GPN" result for the stored sink. A confirm sends the
 * message's text with code 0, a cancel sends code 13, and an error passes the pinpad's code
 * through unchanged. Key-by-key input is ignored.
 */
package app.card;

import app.pinpad.CommandResult;
import app.pinpad.ResultListener;
import binary.layout.CompositeField;

import com.brirara.apiservice.aidl.pinpad.OnPinEntryListener;

public final class GpnPinListener extends OnPinEntryListener.Stub {

	public final CompositeField message;

	public final ResultListener eventSink;

	public GpnPinListener(final ResultListener eventSink, final CompositeField message) {
		this.eventSink = eventSink;
		this.message = message;
	}

	@Override
	public final void onConfirm(byte[] data, boolean first) {
		eventSink.onResult(new CommandResult("GPN", message.toString(), 0));
	}

	@Override
	public final void onCancel() {
		eventSink.onResult(new CommandResult("GPN", 13));
	}

	@Override
	public final void onError(int code) {
		eventSink.onResult(new CommandResult("GPN", code));
	}

	@Override
	public final void onInput(int i, int i1) {
	}
}
