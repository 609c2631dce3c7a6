/*
 * Delivers "CKE" results for card events to one pending result listener. Each dispatch runs under
 * a lock. It stops the EMV service's card search, processing and reader, flags any removal thread
 * to stop, hands the result to the current sink, and then resets the sink to a no-op, so a request
 * gets at most one reply. Static helpers build state payloads, made of a result tag and a status
 * digit, and track-data payloads; extendedMode widens track 2 and frames track 3 with a trailing
 * space instead of alignment.
 */
package app.card;

import android.os.RemoteException;

import java.util.concurrent.locks.ReentrantLock;

import app.data.IntegerValue;
import app.data.TextTag;
import app.pinpad.CommandResult;
import app.pinpad.ResultListener;
import app.pinpad.ExceptionSafePinpadCallbacks;
import app.pinpad.ExceptionSafePinpadOutputHandler;
import app.emv.EmvService;
import app.emv.EmvServiceProxy;
import device.bridge.DeviceHelper;
import cardreader.DeviceManager;
import binary.layout.AlignedField;
import binary.layout.CompositeField;
import binary.layout.WrappedField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reports card events (CKE) to the pending result listener
 */
public final class PinpadEventController {

	public static final Logger log = LoggerFactory.getLogger("APOSEventController");

	public final EmvService channel;

	public final DeviceManager config;

	public final PinpadController pinpadController;

	public final AposPinpadProvider context;

	public final ExceptionSafePinpadCallbacks settings;

	public final ReentrantLock lock = new ReentrantLock();

	public boolean extendedMode = false;

	/**
	 * Replaced by the no-op after every dispatch, so a result sent before a new sink is assigned
	 * is dropped.
	 */
	public ResultListener eventSink = ExceptionSafePinpadOutputHandler.NO_OP;

	/**
	 * Only its stopRequested flag is touched here.
	 */
	public RemovalThread session;

	public PinpadEventController(AposPinpadProvider context, PinpadController pinpadController,
						  ExceptionSafePinpadCallbacks settings) {

		this.config = DeviceHelper.instance.getIccReaderService();
		this.channel = DeviceHelper.instance.getEmvService();

		this.settings = settings;
		this.pinpadController = pinpadController;
		this.context = context;
	}

	/**
	 * Tag 2 with status 0; sendEnableState sends tag 2 with status 1, and sendDisableState sends
	 * tag 3 with status 1.
	 */
	public static void sendCancelState(final PinpadEventController me) {
		final IntegerValue resultTag = IntegerValue.of(1);
		resultTag.writeString(Integer.valueOf(0x02).toString());
		final IntegerValue status = IntegerValue.of(1);
		status.writeString(Integer.valueOf(0).toString());

		final CompositeField data = new CompositeField(
				WrappedField.of(resultTag),
				WrappedField.of(status)
		);

		me.dispatch(new CommandResult("CKE",
						data.toString(), 0));
	}

	public static void sendTrackData(final PinpadEventController me, final String trk1, final String trk2, final String trk3) {

		final IntegerValue paymentSystem = IntegerValue.of(1);
		paymentSystem.writeString(Integer.valueOf(0x01).toString());
		final TextTag track1 = TextTag.of(76);
		// Track widths are 76 and 104 for tracks 1 and 3; track 2 is 40 in extended mode and 37
		// otherwise.
		final TextTag track2 = TextTag.of(me.extendedMode ? 40 : 37);
		final TextTag track3 = TextTag.of(104);

		// Each failed write is logged and that track is left as it is, so the event is still sent.
		try {
			track1.writeString(trk1);
		} catch (Exception ex) {
			log.error("track1.putString(trk1) threw ", ex);
		}
		try {
			track2.writeString(trk2);
		} catch (Exception ex) {
			log.error("track2.putString(trk2) threw ", ex);
		}
		try {
			track3.writeString(trk3);
		} catch (Exception ex) {
			log.error("track3.putString(trk3) threw ", ex);
		}

		final CompositeField data = new CompositeField(
				WrappedField.of(paymentSystem),
				AlignedField.ofData(track1),
				AlignedField.ofData(track2),
				me.extendedMode ?
						WrappedField.withSuffix(track3, ' ') :
						AlignedField.ofData(track3)
		);

		me.dispatch(new CommandResult("CKE",
						data.toString(), 0));
	}

	public final void sendCke(final int result) {
		final CommandResult response = new CommandResult("CKE", result);
		dispatch(response);
	}

	public final boolean isLoopSearchRfCardEnabled(final boolean mode) {

		final Object val = context.params.get("loop-search-rf-card");

		// The result is true only when the parameter is a Boolean true and mode is true; a missing
		// or non-Boolean value gives false.
		final boolean enabled = val instanceof Boolean && (Boolean) val && mode;

		log.debug("isLoopSearchRFCardEnabled() returned: " + enabled);

		return enabled;
	}

	public final void dispatch(CommandResult msg) {
		lock.lock();
		try {
			try {
				final EmvServiceProxy emv = (EmvServiceProxy) channel;
				emv.stopSearchCard();
				emv.stopProcess();
				emv.stopCardReader();
				if(session != null)
					session.stopRequested = true;
			} catch (RemoteException rethrow) {
				rethrow.printStackTrace();
				if(msg.resultCode == 0)
					msg = new CommandResult(msg.command, 16);
			}
			eventSink.onResult(msg);
			eventSink = ExceptionSafePinpadOutputHandler.NO_OP;
		} finally {
			// The lock is released even if the sink throws, in which case the sink is not reset.
			lock.unlock();
		}
	}

	public static void sendEnableState(final PinpadEventController me) {
		final IntegerValue resultTag = IntegerValue.of(1);
		resultTag.writeString(Integer.valueOf(0x02).toString());
		final IntegerValue status = IntegerValue.of(1);
		status.writeString(Integer.valueOf(1).toString());

		final CompositeField data = new CompositeField(
				WrappedField.of(resultTag),
				WrappedField.of(status)
		);

		me.dispatch(new CommandResult("CKE",
						data.toString(), 0));
	}

	public static void sendDisableState(final PinpadEventController me) {
		final IntegerValue resultTag = IntegerValue.of(1);
		resultTag.writeString(Integer.valueOf(0x03).toString());
		final IntegerValue status = IntegerValue.of(1);
		status.writeString(Integer.valueOf(1).toString());

		final CompositeField data = new CompositeField(
				WrappedField.of(resultTag),
				WrappedField.of(status)
		);

		me.dispatch(new CommandResult("CKE",
						data.toString(), 0));
	}
}
