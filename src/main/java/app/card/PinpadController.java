/*
 * Keeps the one open remote pinpad and the key chosen on it (keyId, keyUsage). initKey sets both,
 * the encrypt, pin-block and PIN-entry methods use them, and abort closes and clears the pinpad.
 * initKey turns a key into a pinpad through the key map. It prefers the key's reserved KAP and
 * falls back to KAP index 0 of the same region when the key is absent there, then opens the
 * pinpad, checks its status and may load a working key. The PIN-entry and encrypt methods cast
 * pinpad directly, so they need a prior successful initKey.
 */
package app.card;

import app.util.ContextProvider;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import device.service.DeviceServiceProxy;
import device.bridge.DeviceHelper;
import app.secure.DataCipher;
import app.emv.EmvCardData;
import app.emv.OfflinePinResult;
import app.keymapper.KeyMapper;
import app.keymapper.KeyMapperDefault;
import app.keymapper.KeyInformation;
import app.keymapper.KeyLocation;
import pinpad.DeviceParams;
import pinpad.KeyParams;
import pinpad.PinEntryConfig;
import pinpad.PinRequest;
import pinpad.OutputData;
import pinpad.PinpadProxy;
import pinpad.RemotePinpad;
import app.pinpad.ExceptionSafePinpadCallbacks;
import app.values.IntResult;

/**
 * This is for providing {@link RemotePinpad} in consistent state
 */
public final class PinpadController {

	/**
	 * Also used by OnlinePinListener for its remote-call failures.
	 */
	public static final Logger LOG = LoggerFactory.getLogger(PinpadController.class);

	/**
	 * Applied to the input before every encryptData call.
	 */
	public DataCipher format = DataCipher.NONE;

	public final Random random;

	/**
	 * The constructor adds default "region" and "kap" entries; startPinEntry2 reads
	 * "pinBlockFormat" from it.
	 */
	public final LinkedHashMap properties;

	public final AposPinpadProvider context;

	public final KeyMapperDefault keyMapper;

	public final ExceptionSafePinpadCallbacks settings;

	/**
	 * Set by initKey. keyId is -1 when the key has no mapping, and after a working-key load it is
	 * replaced by the target mode value.
	 */
	public int keyId, keyUsage;

	public RemotePinpad pinpad = null;

	/**
	 * When set, the next PIN-entry start pushes pinEntryExtraConfig to the pinpad and adds
	 * reactionMode to the request.
	 */
	public boolean extraConfigPending;
	public Bundle pinEntryExtraConfig;

	public PinpadController(AposPinpadProvider context, LinkedHashMap properties,
					 KeyMapperDefault keyMapper, ExceptionSafePinpadCallbacks settings) {

		this.settings = settings;

		this.properties = properties;

		this.keyMapper = keyMapper;

		this.context = context;

		this.random = new Random();
		try {

			// A RemoteException here is only logged, and the properties stay as passed in.
			final List list = ((DeviceServiceProxy) DeviceHelper.instance.getDeviceManager()).listDevices();

			if(list.size() > 0) {

				LOG.trace("KAPs available: {}", list);

				// Only the first listed device supplies defaults, and values already present are
				// kept.
				final DeviceParams info = (DeviceParams) list.get(0);

				if(!properties.containsKey("region")) {

					LOG.trace("Property {} not present, setting default to {}", "region", info.region);

					properties.put("region", info.region);
				}

				if(!properties.containsKey("kap")) {

					LOG.trace("Property {} not present, setting default to {}", "kap", info.kap);

					properties.put("kap", info.kap);
				}
			}
			else {

				LOG.warn("No KAPs available");
			}

		} catch (RemoteException ex) {

			LOG.error("APOSPinpadController: ", ex);
		}
	}

	/**
	 * Builds the allowed PIN lengths min..max, with a leading 0 when bypass is allowed. For
	 * example, min 4, max 6 and bypass true give {0,4,5,6}. With min equal to max+1 the range part
	 * is empty.
	 */
	public static byte[] buildPinLimitBytes(int min, final int max, final boolean bypass) {

		final byte[] limits = new byte[max - min + 1 + (bypass ? 1 : 0)];

		int i = bypass ? 1 : 0;

		if(bypass)
			limits[0] = 0x00;


		while (min <= max) {
			limits[i++] = (byte) min++;
		}

		return limits;
	}

	/**
	 * Stops and closes the current pinpad, if any
	 */
	public final boolean abort() {

		// Returns true only when an open pinpad was closed. A RemoteException leaves the field set
		// and returns false.
		if (pinpad != null) {

			LOG.info("abort: pinpad is not null");
			try {

				((PinpadProxy) pinpad).isInitialized();

				((PinpadProxy) pinpad).close();
				pinpad = null;

				LOG.info("abort: pinpad is null");

				return true;

			} catch (RemoteException ex) {

				LOG.error("stop: ", ex);
			}
		}

		return false;
	}

	public final byte[] encryptData(final int algorithm, final byte[] buffer) throws RemoteException {

		// Algorithm 0 selects type 0; any other value selects type 1.
		final int encryptionType = algorithm == 0x00 ? 0 : 1;

		((PinpadProxy) pinpad).cancel();

		byte[] data = format.encrypt(buffer);
		byte[] ret;

		// Usages 2 and 3 go through calculateMac with keyId, and all other usages go through
		// encryptData. When "dukpt_key_for_pin_derivation" is true, the MAC path throws instead.
		if ((keyUsage == 0x02) || (keyUsage == 0x03)) {

			((PinpadProxy) pinpad).hasKey(keyId);

			if (context.getBoolean("dukpt_key_for_pin_derivation"))
				throw new UnsupportedOperationException("Not available for A8");

			ret = ((PinpadProxy) pinpad).calculateMac(encryptionType, keyId, data);
		}
		else {

			ret = ((PinpadProxy) pinpad).encryptData(keyId, new KeyParams((byte) encryptionType), data);
		}

		// A null result is returned to the caller as is, after logging the pinpad's last error.
		if (ret == null) {

			final Integer err = ((PinpadProxy) pinpad).getLastError();
			LOG.error("encrypt err {}", err);
		}

		return ret;
	}

	/**
	 * Returns 0 on success, 42 when the usage is rejected or the key is unmapped, absent or fails
	 * to load, 16 on a remote failure, and 11 for a working key that is not 16 bytes. keyUsage is
	 * stored before any check, so it is updated even when the call fails.
	 */
	public final int initKey(final int slot, final int table, final int usage, final byte[] workingKey) {

		keyUsage = usage;

		LOG.debug("Asking for key [{} {} {}]", table, slot, usage);

		if ((usage == 0x00) || (usage == 0x02)) {

			LOG.trace("DES is not supported");
			return 42;
		}

		// A failed close of the previous pinpad returns 16 and leaves that pinpad in the field.
		if (pinpad != null) {

			LOG.info("init: pinpad is not null");
			try {

				final boolean ret = ((PinpadProxy) pinpad).close();
				LOG.debug("closing previous pinpad {}", ret);

			} catch (RemoteException ex) {

				LOG.error("init (close): ", ex);
				return 16;
			}
		}

		// select the pinpad of the key's reserved KAP, falling back to the shared KAP (index 0)
		KeyMapperDefault.logger3.trace("KeyMapper.pinpad({}, {}, {})", table, slot, usage);

		final HashMap keyMap = keyMapper.keyMap;
		final Integer defaultRegion = keyMapper.defaultKapId; // KeyMapper gives this default to KeyLocation.region

		RemotePinpad selected = null;
		RemotePinpad candidate = null;
		KeyLocation location = null;

		if (keyMap == null) {

			final Integer defaultKap = keyMapper.defaultKeyId; // KeyMapper gives this default to KeyLocation.kapId
			KeyMapperDefault.logger3.trace("No KeyMap: returning defaults ({}, {})", defaultRegion, defaultKap);
			// The last argument is 1 for any usage other than 0 and 1, otherwise 0. Since 0 and 2
			// were rejected above, usage 1 gives 0 and usage 3 gives 1.
			candidate = DeviceHelper.instance.getPinpad(defaultRegion, defaultKap, usage != 0x00 && usage != 0x01 ? 1 : 0);
		}
		else {

			final KeyInformation info = new KeyInformation(table, slot, usage);
			location = (KeyLocation) keyMap.get(info);

			// An unmapped key leaves candidate null, so the block below is skipped and the method
			// ends with 42.
			if (location == null) {

				KeyMapperDefault.logger3.error("{} does not exist in KeyMap !!!", info);
			}
			else {

				KeyMapperDefault.logger3.trace("Looking for key at ({}:{})", location.region, location.kapId);
				candidate = DeviceHelper.instance.getPinpad(location.region, location.kapId, usage != 0x00 && usage != 0x01 ? 1 : 0);
			}
		}

		if (keyMap == null || location != null) {

			final PinpadProxy reserved = (PinpadProxy) candidate;
			try {

				reserved.initialize();

				// Slot 2 shares slot 1's key, so it is looked up as slot 1.
				final int reservedSlot = slot == 0x02 ? 0x01 : slot;

				try {

					final HashMap map = keyMapper.keyMap;
					final int reservedKeyId;

					if (map == null) {

						// Without a key map the key id is computed. For example, table 1 and slot
						// 0 give 0+2+5 = 7, and slot 2 gives 1+7 = 8.
						reservedKeyId = reservedSlot + (table * 2 + 5);
					}
					else {

						final KeyInformation info = new KeyInformation(table, reservedSlot, usage);
						final KeyLocation reservedLocation = (KeyLocation) map.get(info);

						if (reservedLocation == null) {

							KeyMapper.logger.error("{} does not exist in KeyMap", info);
							reservedKeyId = -1;
						}
						else
							reservedKeyId = reservedLocation.keyId;
					}

					if (reserved.isKeyPresent(reservedKeyId)) {

						selected = reserved;
					}
					else {

						KeyMapperDefault.logger3.info("{} is mapped but not present in reserved KAP, returning shared KAP", location);

						// Falls back to KAP index 0 in the same region, either the default one or
						// the mapped one.
						if (keyMapper.keyMap == null)
							selected = DeviceHelper.instance.getPinpad(defaultRegion, 0, usage != 0x00 && usage != 0x01 ? 1 : 0);
						else if (location != null)
							selected = DeviceHelper.instance.getPinpad(location.region, 0, usage != 0x00 && usage != 0x01 ? 1 : 0);
						else
							KeyMapperDefault.logger3.error("KeyLocation for ({}, {}, {}) is null where it shouldn't be", table, slot, usage);
					}

				} finally {

					try {
						// The reserved pinpad is closed even when it is the one selected; it is
						// reopened below. Errors from this close are ignored.
						reserved.close();
					} catch (RemoteException ignored) {
					}
				}

			} catch (RemoteException ex) {

				// A remote failure while probing leaves selected null, which leads to 42.
				KeyMapperDefault.logger3.error("reserved.isKeyExist threw ", ex);
			}
		}

		pinpad = selected;

		// check if pinpad selected
		if (pinpad == null) {

			LOG.info("init: pinpad is null");

			LOG.error("Key [{} {} {}] does not exists in KeyMapper", table, slot == 0x01 ? "DADOS" : "PIN", usage == 0x01 ? "MKSK 3DES" : "DUKPT 3DES");

			return 42;

		} else {

			LOG.info("init: pinpad is not null");
		}

        try {

            final boolean ret = ((PinpadProxy) pinpad).initialize();

            LOG.debug("open pinpad {}", ret);

        } catch (RemoteException ex) {

            LOG.error("init (open): ", ex);
            return 16;
        }

        try {

			// check pinpad status

			final IntResult data = new IntResult();
			data.value = -1;

			final boolean ret = ((PinpadProxy) pinpad).getStatusCode(data);

			LOG.debug("pinpad.getKapMode = {}", ret);

			// A status other than 1 is only logged and does not stop initialisation.
			if(data.value != 1)

				LOG.error("pinpad is not in WorkMode, mode is {}", data.value);

		} catch (RemoteException ex) {

			LOG.error("pinpad.getKapMode: ", ex);
			return 16;
		}

		// The key id comes from the key map with slot 2 folded into 1; any missing mapping gives
		// -1.
		final int mapped = slot == 0x02 ? 0x01 : slot;

		KeyLocation kl = null;

		if (keyMapper.keyMap != null) {

			final KeyInformation info = new KeyInformation(table, mapped, usage);
			kl = (KeyLocation) keyMapper.keyMap.get(info);

			if (kl == null)
				KeyMapper.logger.error("{} does not exist in KeyMap", info);
		}

		keyId = kl == null ? -1 : kl.keyId;

		try {

			if(keyId == -1 || !((PinpadProxy) pinpad).isKeyPresent(keyId)) {

				LOG.error("init: key {} does *not* exists in Secure Area", keyId);
				return 42;
			}

			// is there a working key to be loaded?

			if (((usage != 0x00) && (usage != 0x01)) || (workingKey == null))
				return 0;
		}
		catch (RemoteException ex) {

			LOG.error("init: ", ex);
			return 16;
		}

		if (workingKey.length != 16) {

			LOG.error("init (mksk wm): working key with wrong size");
			return 11;
		}

		try {

			final int key;
			// The slot picks the target key index: 0 gives pinMode, 1 gives blockMode and 2 gives
			// secureMode. Any other slot throws IllegalArgumentException, which is not caught here
			// and reaches the caller.
			if (slot == 0x00)
				key = keyMapper.pinMode;
			else if (slot == 0x01)
				key = keyMapper.blockMode;
			else if (slot == 0x02)
				key = keyMapper.secureMode;
			else
				throw new IllegalArgumentException();

			// Type 2 is used for slot 0, and type 4 for slots 1 and 2.
			int type = slot == 0x00 ? 0x02 : 0x04;

			if (!((PinpadProxy) pinpad).verifyMac(type, keyId, key, workingKey)) {

				LOG.error("init: problem loading key. Err: {}", ((PinpadProxy) pinpad).getLastError());
				return 42;
			}

			// Later encrypt and PIN calls then address the target index instead of the master key.
			keyId = slot == 0x00 ? keyMapper.pinMode : slot == 0x01 ? keyMapper.blockMode : keyMapper.secureMode;
		}
		catch (RemoteException ex) {

			LOG.error("init (mksk load): ", ex);
			return 16;
		}

		return 0;
	}

	public final byte[] readPinBlock() throws RemoteException {

        // For usages other than 2 and 3 the result is ten zero bytes, which OnlinePinListener
        // hex-encodes as twenty zeros.
        byte[] temp = new byte[10];

        if ((keyUsage == 0x02) || (keyUsage == 0x03))
            temp = ((PinpadProxy) pinpad).readKey(keyId);

        return temp;
    }

	public final void startOfflinePin2(final OnlinePinListener listener) throws RemoteException {

		final boolean bypass = context.getBoolean("bypass-allowed");

		final Bundle params = new Bundle();

		if(extraConfigPending) {
			applyPinEntryConfig();
			params.putInt("reactionMode", Integer.MIN_VALUE);
		}

		params.putInt("param", 60);

		// The allowed lengths are 4 to 12, giving 9 bytes, or 10 with a leading 0 when bypass is
		// allowed.
		final byte[] limits = buildPinLimitBytes(4, 12, bypass);
		params.putByteArray("pinLimit", limits);

		LOG.info("startOfflinePinEntry({})", params);

		((PinpadProxy) pinpad).startListening(params, listener);
	}

	public final void startPinEntry2(final int min, final int max, final OnlinePinListener listener, final String pan, final boolean bypass) throws RemoteException {

		final String shortPan;

		// Short pan is 16 characters long
		if(pan.length() > 16) {
			// The last 16 digits are kept. A shorter PAN is left-padded with zeros, so
			// "123456789012" becomes "0000123456789012" and then 8 bytes of panBlock.
			shortPan = pan.substring(pan.length() - 16, pan.length());
		}
		else if(pan.length() < 16)
		{
			shortPan = String.format(java.util.Locale.US, "%16s", pan).replace(' ', '0');
		}
		else
			shortPan = pan;

		final Bundle params = new Bundle();

		if(extraConfigPending) {
			applyPinEntryConfig();
			params.putInt("reactionMode", Integer.MIN_VALUE);
		}

		// This is online!
		params.putBoolean("isOnline", true);

		final byte[] panBlock = ContextProvider.hexToBytes(shortPan);
		params.putByteArray("panBlock", panBlock);

		params.putInt("param", 60);

		byte[] limits = buildPinLimitBytes(min, max, bypass);
		params.putByteArray("pinLimit", limits);

		Object obj = properties.get("pinBlockFormat");
		if(obj != null)
		{
			// The property must hold a Byte; any other type fails this cast with
			// ClassCastException.
			byte blockFormat = (byte) obj;
			params.putInt("pinBlockFormat", blockFormat);
		}

		LOG.info("startPinEntry({})", params);

		((PinpadProxy) pinpad).startCountdown(keyId, params, listener);
	}

	/**
	 * The outcome is only logged. A null pinpad, a null config or a remote failure all count as
	 * false, and nothing is thrown.
	 */
	public final void applyPinEntryConfig() {

		LOG.info("setPinEntryExtraConfig: pinEntryExtraConfig={}", pinEntryExtraConfig);

		boolean result;

		if(pinpad == null) {

			LOG.info("setPinEntryExtraConfig: pinpad is null");
			result = false;
		}
		else if(pinEntryExtraConfig != null) {

			try {

				result = ((PinpadProxy) pinpad).setConfig(pinEntryExtraConfig);

			} catch (RemoteException ex) {

				LOG.error("setPinEntryExtraConfig: RemoteException", ex);
				result = false;
			}
		}
		else
			result = false;

		LOG.info("setPinEntryExtraConfig: success={}", result);
	}

	public final boolean verifyOfflinePin(final int type, final byte[] rand, final EmvCardData data, final OfflinePinResult verifyResult) throws RemoteException {

		final PinRequest pinRequestData = new PinRequest();
		final int mode;

		// Only type 1 copies the card's data into the request and uses mode 1. Every other type
		// sends an empty request with mode 0.
		if(type == 1) {

			pinRequestData.data1 = data.data1;
			pinRequestData.data3 = data.data3;
			pinRequestData.data4 = data.data4;
			pinRequestData.data5 = data.data5;
			pinRequestData.flag2 = data.flag2;
			pinRequestData.flag1 = data.flag1;
			pinRequestData.data2 = data.data2;
			mode = 1;
		}
		else
			mode = 0;

		final PinEntryConfig config = new PinEntryConfig();

		config.mode = (byte) mode;

		config.option1 = 0x00;
		config.option2 = 0x00;
		config.data = rand;

		OutputData resultData = new OutputData();

		// Getting result
		Boolean result = ((PinpadProxy) pinpad).encryptPin(config, pinRequestData, resultData);

		String outSw1 = Integer.toHexString(resultData.sw1);
		String outSw2 = Integer.toHexString(resultData.sw2);
		String outSw3 = Integer.toHexString(resultData.sw3);
		String detail = "[APDU: " + outSw1 + ", SW1: " + outSw2 + ", SW2: " + outSw3 + "]";

		LOG.trace("verifyOfflinePin: {}, {}", result, detail);

		// sw1
		verifyResult.statusWord = (resultData.sw3 & 0xFF) | ((resultData.sw2 & 0xFF) << 8);
		if(resultData.sw1 == (byte)0xE6 || resultData.sw1 == (byte)0xE7)
			verifyResult.sw1 = 0x00; // "E6" and "E7" are reported as 0
		else
			verifyResult.sw1 = (int)resultData.sw1 & 0xFF; // remove sign bit

		// Success depends only on sw1 being 0; the Boolean from encryptPin is only logged.
		boolean bOk = false;
		if(resultData.sw1 == (byte)0x00)
			bOk = true;

		return bOk;
	}
}
