package com.brirara.apiservice;

/*
 * Stands in for the device service of the payment terminal (package and action
 * "com.brirara.apiservice"), which only the terminal itself has. It is a plain in-process Binder
 * that serves the UDeviceService protocol through the program's own Stub classes, and hands out
 * printer, RF reader, TMS and device manager binders that work out their answers from the calls
 * they get: what they were asked to print, the card presented to the RF field, the files a TMS
 * task names.
 */

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.UDeviceService;
import com.brirara.apiservice.aidl.beeper.UBeeper;
import com.brirara.apiservice.aidl.icreader.UICCpuReader;
import com.brirara.apiservice.aidl.led.ULed;
import com.brirara.apiservice.aidl.paramfile.UParamFile;
import com.brirara.apiservice.aidl.pinpad.UPinpad;
import com.brirara.apiservice.aidl.device.UDeviceManager;
import com.brirara.apiservice.aidl.printer.OnPrintListener;
import com.brirara.apiservice.aidl.printer.UPrinter;
import com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener;
import com.brirara.apiservice.aidl.rfreader.URFReader;
import com.brirara.apiservice.aidl.tms.OnResultListener;
import com.brirara.apiservice.aidl.tms.UTMS;

import device.service.DeviceManagerInfo;
import device.service.ParcelableResult;
import app.values.IntResult;
import pinpad.DeviceParams;
import pinpad.PinEntryListener;
import pinpad.PinEntryConfig;
import pinpad.PinRequest;
import pinpad.OutputData;
import pinpad.DataBlock;
import pinpad.PinpadState;
import rfdata.ByteArrayHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceServiceStandIn extends UDeviceService.Stub {

    /** Printer error when the paper is out, and when a job holds nothing. */
    public static final int PRINT_NO_PAPER = 1;
    public static final int PRINT_NOTHING = 2;

    public final PrinterStandIn printer = new PrinterStandIn();
    public final RfReaderStandIn rfReader = new RfReaderStandIn();
    public final TmsStandIn tms = new TmsStandIn();
    public final DeviceManagerStandIn deviceManager = new DeviceManagerStandIn();
    public final PinpadStandIn pinpad = new PinpadStandIn();
    public final IcReaderStandIn icReader = new IcReaderStandIn();
    public final LedStandIn led = new LedStandIn();
    public final BeeperStandIn beeper = new BeeperStandIn();
    public final ParamFileStandIn paramFile = new ParamFileStandIn();
    public final EmvStandIn emv = new EmvStandIn(icReader);
    public Bundle config;
    public IBinder callback;
    public boolean connected;

    @Override
    public IBinder getServiceWithConfig(Bundle bundle) {
        String name = bundle == null ? null : bundle.getString("service");
        if ("TMS".equals(name)) {
            return tms;
        }
        if ("DEVICE_MANAGER".equals(name)) {
            return deviceManager;
        }
        if ("PARAM_FILE".equals(name)) {
            return paramFile;
        }
        return null;
    }

    @Override
    public IBinder getPrinterService() {
        return printer;
    }

    @Override
    public IBinder getRfService() {
        return rfReader;
    }

    @Override
    public IBinder getIppService(DeviceParams params, int number) {
        pinpad.params = params;
        return pinpad;
    }

    @Override
    public IBinder getCardReaderService() {
        return icReader;
    }

    @Override
    public IBinder getLedService() {
        return led;
    }

    @Override
    public IBinder getBeeperService() {
        return beeper;
    }

    @Override
    public void setConfig(Bundle bundle) {
        config = bundle;
    }

    @Override
    public void registerCallback(IBinder binder) {
        callback = binder;
        connected = true;
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public String getVersion() {
        return deviceManager.info.buildNumber;
    }

    // Services the terminal has but this stand-in does not serve.
    @Override public IBinder getSystemService() { return null; }
    @Override public IBinder getSecurityService() { return null; }
    @Override public IBinder getEmvService() { return emv; }
    @Override public IBinder getMagneticCardService() { return null; }
    @Override public IBinder getScannerService() { return null; }
    @Override public IBinder getBarcodeService() { return null; }
    @Override public IBinder getNfcService() { return null; }
    @Override public IBinder getSmartCardService() { return null; }
    @Override public IBinder getPedService() { return null; }
    @Override public IBinder getDisplayService() { return null; }
    @Override public IBinder getAudioService() { return null; }
    @Override public IBinder getUsbService() { return null; }
    @Override public IBinder getKeyService() { return null; }
    @Override public IBinder getClockService() { return null; }
    @Override public IBinder getTemperatureService() { return null; }
    @Override public IBinder getKeyMapperService(String mapper) { return null; }
    @Override public IBinder getFingerprintService() { return null; }
    @Override public IBinder getCameraService() { return null; }
    @Override public IBinder getPowerService() { return null; }
    @Override public IBinder getLightService() { return null; }
    @Override public IBinder getGpsService() { return null; }
    @Override public IBinder getServiceBinder() { return null; }
    @Override public IBinder getSecureService() { return null; }
    @Override public IBinder getCashService() { return null; }
    @Override public IBinder getSerialService() { return null; }
    @Override public void releaseDevice() { }

    /** Collects text and images into a job; startPrint prints it, or fails without paper or data. */
    public static class PrinterStandIn extends UPrinter.Stub {
        public final StringBuilder job = new StringBuilder();
        public final List<String> printed = new ArrayList<>();
        public boolean paper = true;
        public int gray;

        @Override public void printText(int size, String text) { job.append(text); }
        @Override public void printBitmap(byte[] bitmap) { job.append("[image ").append(bitmap == null ? 0 : bitmap.length).append(" bytes]"); }
        @Override public void feedPaper() { job.append('\n'); }
        @Override public void printLine() { job.append('\n'); }
        @Override public void clearBuffer() { job.setLength(0); }
        @Override public void setGrayLevel(int value) { gray = value; }
        @Override public int getPrintCount() { return printed.size(); }
        @Override public int getStatus() { return paper ? 0 : PRINT_NO_PAPER; }

        @Override
        public void startPrint(OnPrintListener listener) {
            try {
                if (!paper) {
                    listener.onError(PRINT_NO_PAPER);
                } else if (job.length() == 0) {
                    listener.onError(PRINT_NOTHING);
                } else {
                    printed.add(job.toString());
                    job.setLength(0);
                    listener.onFinish();
                }
            } catch (RuntimeException e) {
                throw e;
            }
        }

        @Override public void cutPaper() { }
        @Override public void initPrinter() { job.setLength(0); }
        @Override public void printBarcode() { }
        @Override public void printBitmapList() { }
        @Override public void printQrCode() { }
        @Override public void printTemplate() { }
        @Override public void resetPrinter() { job.setLength(0); }
        @Override public void setAlignment(int value) { }
        @Override public void setLineSpacing() { }
        @Override public void setMode(int value) { }
        @Override public void setSpeed(int value) { }
        @Override public void stopPrint() { }
        @Override public void openPrinter() { }
        @Override public void flushBuffer() { }
    }

    /**
     * A contactless field: a presented card activates the listener, and answers APDUs with 6D00.
     * The card keeps the 16-byte blocks written to it; startSession on a written block number reads
     * it back. Value blocks (value, its inverse, value, then address bytes) take increment,
     * decrement and restore into a transfer buffer, and transfer writes the buffer to a block.
     */
    public static class RfReaderStandIn extends URFReader.Stub {
        /** Error for a block that holds no valid value block, or a transfer with an empty buffer. */
        public static final int NOT_A_VALUE_BLOCK = -2;

        public OnPassAndActiveListener listener;
        public byte[] cardUid;
        public boolean open;
        public int timeout;
        public final Map<Integer, byte[]> blocks = new HashMap<>();
        private Integer transferBuffer;
        private int transferAddress;

        /** Puts a card with this UID in the field, telling the listener when the reader is open. */
        public void presentCard(byte[] uid) throws RemoteException {
            cardUid = uid;
            blocks.clear();
            transferBuffer = null;
            if (open && listener != null) {
                listener.onActivate(uid);
            }
        }

        @Override public void setListener(OnPassAndActiveListener l) { listener = l; }
        @Override public void open() { open = true; }
        @Override public void close() { open = false; }
        @Override public boolean isReady() { return open; }
        @Override public void reset() { cardUid = null; }
        @Override public int getErrorCode() { return 0; }
        @Override public int setTimeout(int ms) { timeout = ms; return 0; }
        @Override public int getCardCount() { return cardUid == null ? 0 : 1; }
        @Override public void release() { open = false; listener = null; }
        @Override public int startSession(int type, ByteArrayHolder data) {
            data.data = blocks.containsKey(type) ? blocks.get(type).clone() : cardUid;
            return cardUid == null ? -1 : 0;
        }
        @Override public ParcelableResult getSession() { ParcelableResult r = new ParcelableResult(); r.code = cardUid == null ? -1 : 0; r.data = cardUid; return r; }
        @Override public byte[] sendCommand(byte[] apdu) { return cardUid == null ? null : new byte[] {0x6D, 0x00}; }
        @Override public int transceive(int infoType, int length, byte[] responseData) { return cardUid == null ? -1 : 0; }
        @Override public int getType() { return 0; }
        @Override public int getMode() { return 0; }
        @Override public int getState() { return open ? 1 : 0; }
        @Override public int getRetryCount() { return 0; }
        @Override public int getReadCount() { return 0; }
        @Override public int getBaudRate() { return 106; }
        @Override public int getSignal() { return cardUid == null ? 0 : 1; }
        /**
         * Any key type and sector authenticates while a card is present. writeBlock, increment,
         * decrement, restore and transfer never check that authentication took place, whereas a
         * real Mifare Classic card refuses block operations on a sector not authenticated with a
         * valid key.
         */
        @Override public int authenticate(int keyType, int sector) { return cardUid == null ? -1 : 0; }
        @Override public int writeBlock(int block, byte[] data) {
            if (cardUid == null) return -1;
            blocks.put(block, java.util.Arrays.copyOf(data, 16));
            return 0;
        }
        @Override public int increment(int block, int value) { return load(block, value); }
        @Override public int decrement(int block, int value) { return load(block, -value); }
        @Override public int restore(int block) { return load(block, 0); }
        @Override public int transfer(int block) {
            if (cardUid == null) return -1;
            if (transferBuffer == null) return NOT_A_VALUE_BLOCK;
            blocks.put(block, valueBlock(transferBuffer, transferAddress));
            transferBuffer = null;
            return 0;
        }

        /** Loads the value of a value block, plus delta, into the transfer buffer. */
        private int load(int block, int delta) {
            if (cardUid == null) return -1;
            byte[] b = blocks.get(block);
            if (b == null) return NOT_A_VALUE_BLOCK;
            java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int v = buf.getInt(0);
            if (buf.getInt(4) != ~v || buf.getInt(8) != v || b[12] != (byte) ~b[13] || b[12] != b[14] || b[13] != b[15]) {
                return NOT_A_VALUE_BLOCK;
            }
            transferBuffer = v + delta;
            transferAddress = b[12];
            return 0;
        }

        /** A value block: the value, its inverse and the value again (little-endian), then the address byte, its inverse, twice. */
        public static byte[] valueBlock(int value, int address) {
            java.nio.ByteBuffer buf = java.nio.ByteBuffer.allocate(16).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            buf.putInt(value).putInt(~value).putInt(value);
            buf.put((byte) address).put((byte) ~address).put((byte) address).put((byte) ~address);
            return buf.array();
        }
        @Override public int selectTag(int tagIndex) { return cardUid == null ? -1 : 0; }
        @Override public int writeRegister(int address, int value) { return 0; }
        @Override public int getLastError() { return 0; }
        @Override public int getSelectedCount() { return getCardCount(); }
        @Override public int deactivate() { cardUid = null; return 0; }
        @Override public boolean isPolling() { return open && cardUid == null; }
        @Override public int getVersionCode() { return 1; }
    }

    /**
     * Runs tasks whose path values name existing files; a missing file fails the task, reported
     * as the service reports errors: "file|message [code]|package" under errorMessage.
     */
    public static class TmsStandIn extends UTMS.Stub {
        /** The error code of a task naming a file the terminal doesn't have. */
        public static final int FILE_NOT_FOUND = -3;
        public final List<Bundle> results = new ArrayList<>();

        @Override
        public List getResults() {
            return Collections.unmodifiableList(results);
        }

        @Override
        public void startTask(Bundle bundle, OnResultListener listener) {
            List<Bundle> errors = new ArrayList<>();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value instanceof String && ((String) value).startsWith("/") && !new File((String) value).exists()) {
                        Bundle error = new Bundle();
                        error.putString("key", key);
                        error.putString("error", "file not found: " + value);
                        error.putString("errorMessage", new File((String) value).getName() + "|file not found ["
                                + FILE_NOT_FOUND + "]|" + bundle.getString("packageName", ""));
                        errors.add(error);
                    }
                }
            }
            Bundle result = new Bundle(bundle == null ? new Bundle() : bundle);
            result.putBoolean("success", errors.isEmpty());
            results.add(result);
            if (errors.isEmpty()) {
                listener.onSuccess();
            } else {
                listener.onError(errors);
            }
        }

        @Override
        public void startQuery(Bundle bundle, OnResultListener listener) {
            listener.onSuccess();
        }
    }

    /** Reports the terminal it stands for and counts reboots. */
    public static class DeviceManagerStandIn extends UDeviceManager.Stub {
        public final DeviceManagerInfo info = new DeviceManagerInfo();
        public int reboots;

        /**
         * Every instance reports the same fixed serial number, model and build, and the build is
         * also what the service's getVersion returns. A real terminal's device manager reports
         * that terminal's own.
         */
        public DeviceManagerStandIn() {
            info.serialNumber = "00000000";
            info.model = "STAND-IN";
            info.buildNumber = "1.0.0";
            info.mode = 1;
        }

        @Override public DeviceManagerInfo getDeviceInfo() { return info; }
        @Override public void reboot() { reboots++; }
        @Override public void shutdown() { }
        @Override public boolean isReady() { return true; }
        @Override public ParcelableResult getSession() { return null; }
        @Override public ArrayList listDevices() { return new ArrayList<>(); }
        @Override public Bundle execute(List list) { Bundle b = new Bundle(); b.putInt("count", list == null ? 0 : list.size()); return b; }
    }

    /**
     * PIN entry: the keys given with pressKeys are reported one by one to the listener of
     * startListening, then confirmed; with no keys the entry is cancelled.
     */
    public static class PinpadStandIn extends UPinpad.Stub {
        public DeviceParams params;
        public String keys = "";
        public boolean cancelled;
        public Bundle lastPinConfig;

        public void pressKeys(String digits) {
            keys = digits;
        }

        @Override
        public void startListening(Bundle config, PinEntryListener listener) throws RemoteException {
            lastPinConfig = config;
            if (keys.isEmpty()) {
                listener.onCancel();
                return;
            }
            for (int i = 1; i <= keys.length(); i++) {
                listener.onInput(i, '*');
            }
            listener.onConfirm(keys.getBytes(), false);
            keys = "";
        }

        @Override
        public void startCountdown(int keyIndex, Bundle config, PinEntryListener listener) throws RemoteException {
            byte[] panBlock = config == null ? null : config.getByteArray("panBlock");
            if (!dataKeys.containsKey(keyIndex) || panBlock == null || keys.isEmpty()) {
                startListening(config, listener);
                return;
            }
            lastPinConfig = config;
            for (int i = 1; i <= keys.length(); i++) {
                listener.onInput(i, '*');
            }
            // ISO 9564 format 0: the PIN field XOR the PAN field (12 rightmost PAN digits without
            // the check digit), encrypted with the key at that index; given as hex text
            StringBuilder pinField = new StringBuilder("0").append(Integer.toHexString(keys.length())).append(keys);
            while (pinField.length() < 16) {
                pinField.append('F');
            }
            String pan = app.util.ContextProvider.toHex(panBlock);
            String panField = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
            byte[] block = app.util.ContextProvider.fromHex(pinField.toString());
            byte[] panBytes = app.util.ContextProvider.fromHex(panField);
            for (int i = 0; i < 8; i++) {
                block[i] ^= panBytes[i];
            }
            byte[] encrypted = calculateMac(0, keyIndex, block);
            keys = "";
            listener.onConfirm(app.util.ContextProvider.toHex(encrypted).getBytes(), false);
        }

        @Override public void cancel() { cancelled = true; }
        @Override public boolean isWaiting() { return !keys.isEmpty(); }
        @Override public int getLastError() { return 0; }
        /** The keys injected in the terminal's secure area, by key index: their key serial number. */
        public final Map<Integer, byte[]> keySerials = new HashMap<>();

        /** The double-length 3DES data keys among them, by key index. */
        public final Map<Integer, byte[]> dataKeys = new HashMap<>();

        public void injectKey(int keyIndex, byte[] serialNumber) {
            keySerials.put(keyIndex, serialNumber.clone());
        }

        public void injectKey(int keyIndex, byte[] serialNumber, byte[] dataKey) {
            injectKey(keyIndex, serialNumber);
            dataKeys.put(keyIndex, dataKey.clone());
        }

        @Override public boolean initialize() { return true; }
        @Override public boolean close() { return false; }
        @Override public List getAlgorithms() { return null; }
        @Override public boolean getStatusCode(IntResult arg0) { arg0.value = 1; return true; }
        @Override public boolean loadKey(byte[] arg0) { return false; }
        @Override public boolean hasKey(int arg0) { return keySerials.containsKey(arg0); }
        @Override public byte[] readKey(int arg0) { byte[] ksn = keySerials.get(arg0); return ksn == null ? null : ksn.clone(); }
        @Override public void reset() { }
        @Override public boolean isKeyPresent(int arg0) { return keySerials.containsKey(arg0); }
        @Override public boolean loadMasterKey(byte[] arg0) { return false; }
        @Override public boolean verifyMac(int arg0, int arg1, int arg2, byte[] arg3) { return false; }
        @Override public boolean isSecure() { return false; }
        @Override public byte[] getPublicKey(int arg0) { return null; }
        @Override public byte[] getSerialNumber() { return null; }
        /** Encrypts the data (whole 8-byte blocks) with the data key at that index, 3DES ECB. */
        @Override public byte[] calculateMac(int type, int keyIndex, byte[] data) {
            byte[] key = dataKeys.get(keyIndex);
            if (key == null || data == null || data.length % 8 != 0) {
                return null;
            }
            try {
                byte[] k = new byte[24];
                System.arraycopy(key, 0, k, 0, 16);
                System.arraycopy(key, 0, k, 16, 8);
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DESede/ECB/NoPadding");
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(k, "DESede"));
                return cipher.doFinal(data);
            } catch (java.security.GeneralSecurityException e) {
                return null;
            }
        }
        @Override public byte[] encryptData(int arg0, DataBlock arg1, byte[] arg2) { return null; }
        @Override public byte[] getSessionKey() { return null; }
        @Override public boolean encryptPin(PinEntryConfig arg0, PinRequest arg1, OutputData arg2) { return false; }
        @Override public boolean isInitialized() { return false; }
        @Override public boolean isReady() { return false; }
        @Override public boolean isBusy() { return false; }
        @Override public boolean isActive() { return false; }
        @Override public boolean isPresent() { return false; }
        @Override public boolean isLocked() { return false; }
        @Override public Bundle getInfo() { return null; }
        @Override public List getSlots() { return null; }
        @Override public List getKeyList() { return null; }
        @Override public int getMode() { return 0; }
        @Override public int getRetryCount() { return 0; }
        @Override public int getTimeout() { return 0; }
        @Override public int getCount() { return 0; }
        @Override public PinpadState getState() { return null; }
        @Override public boolean isDisplayed() { return false; }
        @Override public boolean hasError() { return false; }
        @Override public boolean isOpened() { return false; }
        @Override public boolean isPowered() { return false; }
        @Override public boolean hasPin() { return false; }
        @Override public boolean isTampered() { return false; }
        @Override public byte[] getChallenge() { return null; }
        @Override public byte[] getKeyInfo() { return null; }
        @Override public boolean setConfig(Bundle arg0) { return false; }
        @Override public boolean isCardInserted() { return false; }
        @Override public boolean isSwitchOn() { return false; }
        @Override public boolean isConnected() { return false; }
        @Override public byte[] getHash() { return null; }
        @Override public byte[] getCheckValue() { return null; }
        @Override public byte[] getRandom() { return null; }
        @Override public byte[] getResponse() { return null; }
        @Override public void clearKeys() { }
        @Override public int getVersion() { return 0; }
        @Override public boolean isValid() { return false; }
        @Override public byte[] getSignature() { return null; }
        @Override public boolean isSupported() { return false; }
        @Override public byte[] getBuffer() { return null; }
        @Override public boolean isEncrypted() { return false; }
        @Override public byte[] getCiphertext() { return null; }
        @Override public byte[] getData() { return null; }
        @Override public boolean isEmpty() { return false; }
    }

    /** The chip slot: a presented card makes the reader ready until it is removed. */
    public static class IcReaderStandIn extends UICCpuReader.Stub {
        public boolean cardInSlot;

        @Override public boolean isReady() { return cardInSlot; }
        @Override public void start() { }
        @Override public void reset() { }
        @Override public int getSetting() { return 0; }
        @Override public int getCode() { return 0; }
        @Override public int getStatus() { return cardInSlot ? 1 : 0; }
        @Override public ParcelableResult getResult() { return null; }
        @Override public int getCount() { return cardInSlot ? 1 : 0; }
        @Override public int getMode() { return 0; }
        @Override public ParcelableResult fetchResult() { return null; }
        @Override public int readTag() { return 0; }
    }

    /** Keeps the LED status and mode last set. */
    public static class LedStandIn extends ULed.Stub {
        public final List<Integer> statuses = new ArrayList<>();
        public int mode;

        @Override public void setLedStatus(int status) { statuses.add(status); }
        @Override public void setLedMode(int mode) { this.mode = mode; }
    }

    /** Counts beeps; stop and reset end a beep. */
    public static class BeeperStandIn extends UBeeper.Stub {
        public int beeps;
        public boolean sounding;

        @Override public void beep() { beeps++; sounding = true; }
        @Override public void stop() { sounding = false; }
        @Override public void reset() { sounding = false; }
    }

    /** Parameters the terminal holds by name (for example the key map); loaded once it has any. */
    public static class ParamFileStandIn extends UParamFile.Stub {
        public final Map<String, String> params = new HashMap<>();

        @Override public boolean isValid() { return true; }
        @Override public boolean isLoaded() { return !params.isEmpty(); }
        @Override public boolean isWritable() { return false; }
        @Override public String getParam(String name) { return params.get(name); }
    }

    /**
     * The EMV service ("UEMV"): card search on the card presented to the terminal (a swipe
     * reports its tracks, an insert and a tap are reported as such to the search listener), the
     * EMV kernel's transaction on an inserted chip card (EmvKernelStandIn) with the applications,
     * CA keys and TLVs the program submits and its answers to the kernel's events, the
     * transaction's tags for the program's tag reads, and a record of the stop and abort calls.
     * The transaction codes and argument layouts are those of the program's UEMV proxy.
     */
    public static class EmvStandIn extends Binder {
        public static final String DESCRIPTOR = "com.brirara.apiservice.aidl.emv.UEMV";
        public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        public final EmvKernelStandIn kernel = new EmvKernelStandIn();
        public final Map<String, String> terminalData = new HashMap<>();
        private final IcReaderStandIn slot;
        public Bundle swipe;
        public int tapType = -1;
        public boolean inserted;
        public IBinder searchListener;
        public Bundle searchOptions;
        public int searchTimeout;
        public IBinder transactionHandler;

        public EmvStandIn(IcReaderStandIn slot) {
            this.slot = slot;
        }

        public void presentSwipe(String track1, String track2, String track3, String pan, String serviceCode) {
            Bundle b = new Bundle();
            b.putString("TRACK1", track1);
            b.putString("TRACK2", track2);
            b.putString("TRACK3", track3);
            b.putString("PAN", pan);
            b.putString("SERVICE_CODE", serviceCode);
            swipe = b;
            deliver();
        }

        /** Inserts a chip card holding these data objects (tag to hex value; 4F its application). */
        public void insertChip(Map<String, String> cardTags) {
            kernel.card.clear();
            kernel.card.putAll(cardTags);
            inserted = true;
            slot.cardInSlot = true;
            deliver();
        }

        public void removeCard() {
            swipe = null;
            inserted = false;
            slot.cardInSlot = false;
            tapType = -1;
        }

        private synchronized void deliver() {
            IBinder listener = searchListener;
            if (listener == null) {
                return;
            }
            Bundle track = swipe;
            boolean chip = inserted && (searchOptions == null || searchOptions.getBoolean("supportICCard", true));
            boolean mag = track != null && (searchOptions == null || searchOptions.getBoolean("supportMagCard", true));
            if (!chip && !mag) {
                return;
            }
            searchListener = null;
            // the service calls back on its own thread
            new Thread(() -> {
                app.emv.EmvCallback callback = com.brirara.apiservice.aidl.emv.SearchCardListener.Stub.asInterface(listener);
                if (chip) {
                    callback.onStarted();
                } else {
                    callback.onResult(track);
                }
            }).start();
        }

        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 19: {
                    Bundle options = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    searchTimeout = data.readInt();
                    IBinder listener = data.readStrongBinder();
                    calls.add("search");
                    synchronized (this) {
                        searchOptions = options;
                        searchListener = listener;
                    }
                    reply.writeNoException();
                    deliver();
                    return true;
                }
                case 20:
                case 21:
                    calls.add("stopSearch");
                    synchronized (this) {
                        searchListener = null;
                    }
                    reply.writeNoException();
                    return true;
                case 24:
                    // halt: the running transaction ends at its next wait for the program
                    calls.add("abort");
                    kernel.halt();
                    reply.writeNoException();
                    return true;
                case 23:
                    calls.add("stop");
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                case 10: {
                    // a tag of the transaction's data
                    String value = kernel.data.get(data.readString());
                    reply.writeNoException();
                    reply.writeString(value == null ? "" : value);
                    return true;
                }
                case 22: {
                    if (data.readInt() != 0) {
                        Bundle.CREATOR.createFromParcel(data);
                    }
                    transactionHandler = data.readStrongBinder();
                    calls.add("startTransaction");
                    boolean started = inserted && kernel.start(transactionHandler);
                    reply.writeNoException();
                    reply.writeInt(started ? 0 : -1);
                    return true;
                }
                case 3:
                    // the program's answer to the kernel's pending event
                    calls.add("respond");
                    kernel.respond(data.readString());
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                case 4:
                    // clears the applications and CA keys of the last transaction
                    kernel.clearTables();
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                case 27: {
                    // one application for a kernel: 1, the AID, 1, the kernel id
                    data.readInt();
                    String aid = data.readString();
                    data.readInt();
                    int kernelId = data.readInt();
                    synchronized (kernel) {
                        kernel.aids.put(aid, kernelId);
                    }
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }
                case 6: {
                    // a CA public key for the transaction
                    if (data.readInt() != 0) {
                        kernel.caKeys.add(app.emv.EmvCardData.CREATOR.createFromParcel(data));
                    }
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }
                case 12: {
                    // a TLV list for a kernel: into the transaction's data
                    int kernelId = data.readInt();
                    String tlv = data.readString();
                    terminalData.put("12:" + kernelId, tlv);
                    kernel.put(tlv);
                    calls.add("data 12");
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }
                case 11: {
                    // one tag for a kernel, its value the third argument
                    int kernelId = data.readInt();
                    String tag = data.readString();
                    String value = data.readString();
                    terminalData.put("11:" + kernelId, tag);
                    kernel.data.put(tag, value == null ? "" : value);
                    calls.add("data 11");
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }
                case 8: {
                    // a DOL: 1 the default DDOL (9F49), 2 the default TDOL (97)
                    int which = data.readInt();
                    String dol = data.readString();
                    terminalData.put("8:" + which, dol);
                    kernel.data.put(which == 1 ? "9F49" : "97", dol == null ? "" : dol);
                    calls.add("data 8");
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }
                case 1:
                case 18:
                case 32:
                    calls.add("call " + code);
                    reply.writeNoException();
                    return true;
                case 9:
                case 13:
                    reply.writeNoException();
                    reply.writeString("");
                    return true;
                case 14:
                    reply.writeNoException();
                    reply.writeLong(0L);
                    return true;
                case 33:
                    reply.writeNoException();
                    reply.writeInt(inserted ? 1 : 0);
                    return true;
                default:
                    // the other calls are recorded and answered 0
                    calls.add("call " + code);
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
            }
        }
    }
}
