/*
 * Wraps a ResultListener. Each CommandResult is traced, and then the original result is passed to
 * the wrapped listener. For successful GCR and CKE results, the logged copy has the embossed
 * number or the track data at fixed offsets replaced by PanMask output.
 */
package app.pinpad;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import crypto.PanMask;
import app.emv.data.CardDataUtil;

public final class PinpadOutputHandler implements ResultListener {

	public static final Logger log = LoggerFactory.getLogger("PinpadOutputHandler");

	public static final PanMask cipher = new PanMask();

	public final ResultListener delegate;

	public PinpadOutputHandler(ResultListener outputHandler) {
		this.delegate = outputHandler;
	}

	// only the logged copy is masked; the delegate gets the original result
	@Override
	public final void onResult(CommandResult commandResult) {
		CommandResult modifiedResult;
		// Nonzero result codes are logged exactly as received.
		if (commandResult.resultCode == 0) {
			String cmd = commandResult.command;
			String output = commandResult.output;
			if (cmd.equals("GCR") && output.startsWith("03")) {
				// Characters 235 to 253, trimmed, are taken as the embossed number, so output must
				// be at least 254 characters long.
				String embossedPan = output.substring(235, 254).trim();
				output = output.replace(embossedPan, cipher.encrypt(embossedPan, true));
			}
			else if (cmd.equals("CKE") && output.startsWith("1") || cmd.equals("GCR") && (output.startsWith("00") || output.startsWith("05") || output.startsWith("06"))) {
				String subStr;
				if (cmd.equals("GCR")) {
					// GCR fields sit 8 characters further right than CKE fields: track 1 is read
					// from offset 11 instead of 3, track 2 from 89 instead of 81, and track 3 from
					// 129 instead of 121.
					subStr = output.substring(11, 87);
				}
				else {
					subStr = output.substring(3, 79);
				}
				String track1data = CardDataUtil.extractField(1, subStr);
				// A null from extractField leaves that track unmasked in the log.
				if (track1data != null) {
					output = output.replace(track1data, cipher.encrypt(track1data, true));
				}
				subStr = cmd.equals("GCR") ? output.substring(89, 126): output.substring(81, 118);
				String track2data = CardDataUtil.extractField(2, subStr);
				if (track2data != null) {
					output = output.replace(track2data, cipher.encrypt(track2data, true));
				}
				subStr = cmd.equals("GCR") ? output.substring(129, 233): output.substring(121, 225);
				String track3data = CardDataUtil.extractField(3, subStr);
				if (track3data != null) {
					output = output.replace(track3data, cipher.encrypt(track3data, true));
				}
			}
			modifiedResult = new CommandResult(cmd, output, commandResult.resultCode);
		}
		else {
			modifiedResult = commandResult;
		}
		log.trace("handler.onPinpadResult(output = [{}])", modifiedResult);
		try {
			this.delegate.onResult(commandResult);
			log.trace("handler.onPinpadResult");
		}
		catch (Throwable e) {
			log.trace("handler.onPinpadResult thrown ", e);
			throw e;
		}
	}
}
