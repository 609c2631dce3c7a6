/*
 * Wraps another PIN-entry listener and sits between the pinpad and it. The constructor shows
 * message 15 and an empty PIN prompt. Each key press redraws the prompt with the current digit
 * count. A confirm copies the status and, when first is false, the PIN text and the hex pin block
 * into the caller's output values before forwarding. Errors are mapped to local codes and followed
 * by controller.abort(). Remote failures from the wrapped listener are logged, not rethrown.
 */
package app.card;

import app.util.ContextProvider;
import app.data.EvenCodeValue;
import app.data.IntegerValue;

import android.os.RemoteException;

import com.brirara.apiservice.aidl.pinpad.OnPinEntryListener;

/**
 * Forwards online PIN entry events to the wrapped listener and stores the entry results
 */
public final class OnlinePinListener extends OnPinEntryListener.Stub {
    public final long timeout;
	public final IntegerValue statusOut;
	public final String pan;
	public final EvenCodeValue pinOut;
	public final EvenCodeValue pinBlockOut;
	public final OnPinEntryListener.Stub listener;
	public final PinpadController controller;

	public OnlinePinListener(PinpadController controller, String pan, long timeout, IntegerValue status,
					  EvenCodeValue pin, EvenCodeValue pinBlock, OnPinEntryListener.Stub listener) {
		this.controller = controller;
		this.listener = listener;
		this.pan = pan;
		this.timeout = timeout;
		this.statusOut = status;
		this.pinOut = pin;
		this.pinBlockOut = pinBlock;
		// The prompt is drawn with length 0 before any key arrives; onInput redraws it with the
		// real count.
		controller.settings.onShowMessage(15, null);
		controller.settings.onShowPinEntry(pan, timeout, 0);
	}

	@Override
	public final void onConfirm(byte[] data, boolean first) {

		// Null data yields an empty PIN rather than a failure.
		final String pin = data == null ? "" : ContextProvider.bytesToText(data);

		// The status becomes "0" when first is set and "1" otherwise; a null status output is
		// skipped.
		if(statusOut != null)
			statusOut.replaceContents(
					ContextProvider.textToBytes(first ? "0" : "1"));

		// The PIN and pin block are captured only on a confirm with first false. A failed block
		// read is logged, and the wrapped listener still gets the confirm.
		if(!first) {
			if (pinOut != null)
				pinOut.replaceContents(ContextProvider.textToBytes(pin));
			if(pinBlockOut != null)
				try {
					pinBlockOut.writeString(ContextProvider.bytesToHex(controller.readPinBlock()));
				} catch (RemoteException ex) {
					PinpadController.LOG.error("onlinePin#onConfirm: ", ex);
				}
		}

		try {
			listener.onConfirm(data, first);
		} catch (RemoteException ex) {
			PinpadController.LOG.error("onlinePin#onConfirm: ", ex);
		}
	}

	@Override
	public final void onCancel() {
		try {
			listener.onCancel();
		} catch (RemoteException ex) {
			PinpadController.LOG.error("onlinePin#onCancel");
		}
	}

	@Override
	public final void onError(int code) {

		// 0xff01 maps to 12 and 0x26 maps to 44; any other code, 0 included, becomes 40.
		code = code == 0xff01 ? 12 :
				code == 0x26 ? 44 :
				40;

		try {
			listener.onError(code);
		} catch (RemoteException ex) {
			PinpadController.LOG.error("onlinePin#onError", ex);
		}

		// The pinpad is closed only after the wrapped listener has seen the error.
		controller.abort();
	}

	@Override
	public final void onInput(int len, int key) {
        final PinpadController controller = this.controller;
        // A non-zero return from the prompt redraw ends the entry. That code is forwarded unmapped
        // as an error, the pinpad is aborted, and the key press itself is not forwarded.
        final int ret = controller.settings.onShowPinEntry(pan, timeout, len);
        final OnPinEntryListener.Stub listener = this.listener;
        if(ret != 0) {
            try {
                listener.onError(ret);
            }
            catch (RemoteException ex) {
                PinpadController.LOG.error("onlinePin#onInput", ex);
            }

            controller.abort();
            return;
        }
		try {
			listener.onInput(len, key);
		} catch (RemoteException ex) {
			PinpadController.LOG.error("onlinePin#onInput", ex);
		}
	}
}
