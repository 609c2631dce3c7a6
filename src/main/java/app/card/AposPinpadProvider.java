/*
 * Adapts a text-command pinpad interface to an Android payment device service. Each public method
 * parses a fixed-width request into binary.layout fields, drives the card, PIN and event
 * controllers, and returns a numeric status or a CommandResult tagged with a three-letter code.
 * getVersion binds the device service, builds the key map and table store, and creates the
 * controllers; most command methods answer 15 until it has run, and close2 or a service disconnect
 * drops them again. A card read moves through the shared state machine: startSession, process,
 * optionally getSize, then execute, with getStatus resuming a read held for an expired table.
 * Table loading is another ordered sequence: getIntParam, then getBytesParam calls, then getCount.
 */
package app.card;

import app.session.CameraSession;
import util.StringUtils2;

import app.util.ContextProvider;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import tlv.TlvList;

import app.adapter.MultiCallbackAdapter;
import app.buffer.TextBuffer;
import app.commands.MultiModeHandler;
import app.data.EvenCodeValue;
import app.data.IntegerValue;
import app.data.TextTag;
import app.db.TerminalDbHelper;
import app.emv.EmvService;
import app.emv.EmvServiceProxy;
import app.emv.wrapper.UemvWrapper;
import app.emv.config.AidTable;
import app.emv.config.CardInterface;
import app.emv.config.TransactionState;
import app.keymapper.KeyMapper;
import app.keymapper.KeyMapperDefault;
import app.keymapper.MkskEncryptor;
import app.keymapper.RsaEncryptor;
import app.pinpad.CommandResult;
import app.pinpad.PinpadTerminal;
import app.pinpad.ResultListener;
import app.pinpad.ExceptionSafePinpadCallbacks;
import app.pinpad.ExceptionSafePinpadOutputHandler;
import binary.layout.AlignedField;
import binary.layout.BinaryField;
import binary.layout.CompositeField;
import binary.layout.CountField;
import binary.layout.FixedRepeatedField;
import binary.layout.LazyField;
import binary.layout.PackMode;
import binary.layout.RepeatedField;
import binary.layout.SizedLazyField;
import binary.layout.WrappedField;
import device.bridge.DeviceHelper;
import device.service.DeviceServiceProxy;
import paramfile.ParamFile;
import paramfile.ParamFileProxy;
import pinpad.DeviceParams;
import pinpad.PinpadProxy;
import support.IndexedSupplier;
import tasks.GenericRunnable;
import tlv.TlvFactory;
import cardreader.DeviceManager;
import cardreader.DeviceChecker;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exposes its controllers as public fields so that helpers built with this provider reach them
 * directly. keyMapConfig survives close2 and is reused by the next open, while the other fields
 * are recreated by each successful getVersion.
 */
public final class AposPinpadProvider extends PinpadTerminal implements ServiceConnection {
    public static final Logger LOG = LoggerFactory.getLogger("PinpadProviderAPOS");

    /**
     * Gates the command methods. Only the end of a successful getVersion sets it, and close2 and
     * onServiceDisconnected clear it.
     */
    public boolean initialized;
    /**
     * Passed to TerminalDbHelper when the shared table store is first created. The key map loader
     * uses the context taken from params instead.
     */
    public Context context;
    /**
     * Table-load session: loading and tableTimestamp track the getIntParam, getBytesParam,
     * getCount sequence, and aidStore is the process-wide MultiModeHandler.
     */
    public AidTable session;
    /**
     * Card transaction controller. Its stateMachine is the state shared by startSession, process,
     * getSize, execute and getStatus.
     */
    public CardController transaction;
    /**
     * PIN and key controller used for initKey, PIN entry, encryption and key reads. executeCommand
     * may replace its format encryptor.
     */
    public PinpadController controller;
    /**
     * Card-detection controller holding the event sink, lock and removal thread used by
     * setCallback, startRead, reset and close2.
     */
    public PinpadEventController bridge;
    /**
     * getVersion creates it with running set to false, and reset and close2 test running before
     * finishing.
     */
    public ChipTask abortFlag;
    /**
     * Built by the first getVersion only, so later opens skip the device KAP query and the key map
     * file parsing.
     */
    public KeyMapperDefault keyMapConfig;
    /**
     * Recreated on every getVersion and handed only to the CardController.
     */
    public UemvWrapper tableStore;

    /**
     * Opens the provider. It returns 14 when already open, throws on the main looper thread, and
     * returns 12 when the device service bind fails. Otherwise it builds the key map if absent,
     * the table session and the three controllers, sets initialized and returns 0.
     */
    @Override
    public final int getVersion() {
        if (initialized)
            return 14;

        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("open() cannot be called in main thread.");

        DeviceHelper deviceHelper = DeviceHelper.instance;
        if (!deviceHelper.bindService()) {
            return 12;
        }

        // The params 'region' and 'kap' become defaultKapId and defaultKeyId. A missing entry
        // leaves null, which the device list below then fills; a value that is not an Integer
        // fails the cast.
        if (keyMapConfig == null) {
            KeyMapperDefault keyMapper = new KeyMapperDefault();
            keyMapper.defaultKapId = 0;
            keyMapper.defaultKeyId = 0;
            keyMapper.cachedMode = -1;
            keyMapper.defaultKapId = (Integer) params.get("region");
            keyMapper.defaultKeyId = (Integer) params.get("kap");

            // the first KAP reported by the device is used as default
            DeviceParams signature = null;

            try {
                // Queries the device for its KAP list, and the first entry becomes the fallback
                // for any property left unset. A RemoteException is only logged and leaves no
                // fallback, so unset ids become 0.
                List EntryInfoList = ((DeviceServiceProxy) deviceHelper.getDeviceManager()).listDevices();
                if (EntryInfoList.size() > 0) {
                    KeyMapper.logger.trace("KAPs available: {}", EntryInfoList.size());
                    for (int i = 0; i < EntryInfoList.size(); i++) {
                        KeyMapper.logger.trace(" - {}: KAP({}:{})",
                                i, ((DeviceParams) EntryInfoList.get(i)).region, ((DeviceParams) EntryInfoList.get(i)).kap);
                    }

                    KeyMapper.logger.trace("** chosen KAP: ({}:{})",
                            ((DeviceParams) EntryInfoList.get(0)).region, ((DeviceParams) EntryInfoList.get(0)).kap);

                    signature = (DeviceParams) EntryInfoList.get(0);
                } else {
                    KeyMapper.logger.warn("No KAPs available !!!");
                }
            } catch (RemoteException e) {
                KeyMapper.logger.error("error getAppKapIdList: ", e);
            }

            // Example: params without 'region' and a first device entry with region 2 give
            // defaultKapId 2. With an empty device list the id becomes 0.
            if (keyMapper.defaultKapId == null) {
                if (signature != null) {
                    KeyMapper.logger.trace("Property 'region' not present, setting default to {}", signature.region);
                    keyMapper.defaultKapId = signature.region;
                } else {
                    KeyMapper.logger.trace("Property 'region' not present and signature not detected");
                    keyMapper.defaultKapId = 0;
                }
            }

            if (keyMapper.defaultKeyId == null) {
                if (signature != null) {
                    KeyMapper.logger.trace("Property 'kap' not present, setting default to {}", signature.kap);
                    keyMapper.defaultKeyId = signature.kap;
                } else {
                    KeyMapper.logger.trace("Property 'kap' not present and signature not detected");
                    keyMapper.defaultKeyId = 0;
                }
            }

            // Mode 3 forces both ids to 0, whatever the params or the device list supplied.
            if (keyMapper.getMode() == 3) {
                KeyMapper.logger.trace("Mock-up mode detected -- overriding KAP to (0, 0)");
                keyMapper.defaultKapId = 0;
                keyMapper.defaultKeyId = 0;
            }

            // A missing 'context' param aborts the open with IllegalArgumentException after the
            // device query has already run.
            Context mContext = (Context) params.get("context");
            if (mContext == null) {
                throw new IllegalArgumentException();
            }

            // The key map file name comes from params 'keymap' and defaults to KEYMAP.INI.
            String keyMapFile = (String) params.get("keymap");

            if (keyMapFile == null) {
                keyMapFile = "KEYMAP.INI";
            }

            ParamFile paramFile;
            // The ParamFile is obtained through getOrCreate under the helper's monitor, keyed by
            // KEYMAPPER plus the file name as it stands at this point.
            synchronized (deviceHelper) {
                String[] serviceKeys = {"KEYMAPPER", keyMapFile};
                paramFile = (ParamFile) deviceHelper.getOrCreate(ParamFile.class, Arrays.asList(serviceKeys),
                        new IndexedSupplier(16, deviceHelper, keyMapFile));
            }

            AssetManager am = mContext.getResources().getAssets();
            InputStream iniStream = null;
            // Opens and closes the asset only to test that it exists. When the asset is missing,
            // the INI path below reads DEFAULT_KEYMAP.INI instead, while the ParamFile above was
            // already keyed by the first name.
            try {
                iniStream = am.open(keyMapFile);
                iniStream.close();
            } catch (IOException iOException) {
                keyMapFile = "DEFAULT_KEYMAP.INI";
            }

            InputStream is = null;

            try {
                ParamFileProxy paramFileProxy = (ParamFileProxy) paramFile;
                // A valid PARAM file takes precedence over the INI asset. Otherwise the asset is
                // read as Properties, and iniPath records which file was used.
                if (paramFileProxy.isValid()) {
                    KeyMapper.logger.trace("Loading KeyMap from PARAM file {}", keyMapFile);
                    keyMapper.processParam(paramFileProxy);
                } else {
                    KeyMapper.logger.trace("Loading KeyMap from INI file {}", keyMapFile);
                    is = mContext.getAssets().open(keyMapFile);
                    Properties properties1 = new Properties();
                    properties1.load(is);
                    keyMapper.iniPath = keyMapFile;
                    keyMapper.processIni(properties1);
                }
            } catch (Exception e) {
                // Any parse or IO failure discards the partial map and installs a fixed fallback
                // configuration, so the open still continues.
                KeyMapper.logger.error("Error Parsing KeyMap file, using default mapping.", e);
                keyMapper.keyMap = null;
                keyMapper.secureMode = 3;
                keyMapper.pinMode = 4;
                keyMapper.blockMode = 0;
                keyMapper.sourceName = "Interno";
            } finally {
                // Only the INI stream needs closing here, and a failure to close it is ignored.
                try {
                    if (is != null)
                        is.close();
                } catch (IOException iOException) {
                }
            }

            keyMapConfig = keyMapper;
        }

        tableStore = new UemvWrapper();

        // A fresh table session starts with loading off, table id 00 and a zero timestamp, and it
        // reports messages through config.
        AidTable aidTable = new AidTable();
        aidTable.loading = false;
        aidTable.tableTimestamp = "0000000000";
        aidTable.tableId = "00";
        aidTable.callbacks = config;
        // The table store is a static singleton created on the first open in the process. It is
        // reused after close2 and wraps the BCDatabase.db helper built from the context field.
        if (MultiModeHandler.instance == null) {
            MultiModeHandler handler = new MultiModeHandler(null, 29);
            handler.target = new TerminalDbHelper(context, "BCDatabase.db", null, 2, 1);
            MultiModeHandler.instance = handler;
        }
        aidTable.aidStore = MultiModeHandler.instance;
        session = aidTable;

        // The card controller and the event controller both take the PIN controller, so it is
        // built first. The card controller also takes the table session and tableStore created
        // above.
        controller = new PinpadController(
                this, params, keyMapConfig, config);

        transaction = new CardController(
                this, tableStore, session, controller, config);

        bridge = new PinpadEventController(
                this, controller, config);

        abortFlag = new ChipTask();
        abortFlag.running = false;

        // Set last, so an exception anywhere above leaves the provider closed, and the next call
        // runs the whole open again.
        initialized = true;
        return 0;
    }

    /**
     * Starts a card read: it parses the request, checks the acquirer table, moves the state
     * machine to START_GET_CARD and launches GetCardResumer. It returns 0, 20 when the table is
     * expired (the read then waits for getStatus), 11 for parse errors, and 10 when the state
     * refuses a new read.
     */
    @Override
    public final int startSession(String mode, ResultListener callback) {
        if (!initialized)
            return 15;

        // Drops a 'pin-extra-config' left from an earlier call and clears the PIN controller's
        // extra config, because process is where that bundle is applied.
        if (params != null) {
            Object o = params.get("pin-extra-config");
            if (o != null) {
                LOG.warn("'pin-extra-config' previously wrong set. It should be set after getCard() and before goOnChip() or getPIN()");
                params.put("pin-extra-config", null);

                PinpadController pinpad = controller;
                PinpadController.LOG.info("setVisualImpairedParameters: bundle={}", (Object) null);
                pinpad.extraConfigPending = false;
                pinpad.pinEntryExtraConfig = null;
                PinpadController.LOG.info("setVisualImpairedParameters: reactionMode={}", false);
            }
        }

        // Request layout, in order: acquirer 2 digits, type 2, amount 12, date 6, time 6,
        // timestamp 10, a 2-digit count of acquirer/registry pairs of 2 digits each, a
        // one-character flag wrapped with a '1' prefix, and a 2-character hex transaction type.
        CardController card = transaction;
        TextBuffer f_acquirer = IntegerValue.of(2);
        IntegerValue f_type = IntegerValue.of(2);
        TextBuffer f_amount = IntegerValue.of(12);
        TextBuffer f_date = IntegerValue.of(6);
        TextBuffer f_time = IntegerValue.of(6);
        TextBuffer f_timestamp = IntegerValue.of(10);
        EvenCodeValue f_transType = EvenCodeValue.of(2);
        IntegerValue f_tableCount = IntegerValue.of(2);
        BinaryField[] tableFields = {
                WrappedField.withId(IntegerValue.of(2), "tableAcq"), WrappedField.withId(IntegerValue.of(2), "tableRegId")};
        CompositeField f_tables = new RepeatedField(f_tableCount, false, new BinaryField[]{new CompositeField(tableFields)});
        TextBuffer f_flag = TextTag.of(1);
        BinaryField[] fields = {
                WrappedField.of(f_acquirer), WrappedField.of(f_type), WrappedField.of(f_amount), WrappedField.of(f_date),
                WrappedField.of(f_time), WrappedField.of(f_timestamp), f_tables, WrappedField.withPrefix('1', f_flag),
                WrappedField.of(f_transType)};

        HashMap map = new HashMap<>();
        int result;
        try {
            card.initDefaults();
            byte[] bytes = ContextProvider.toBytes(mode);
            for (int i = 0; i < fields.length; i++)
                fields[i].clear();

            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.position(0);

            // Fields are unpacked in order until one returns a negative count, and the later
            // fields stay cleared. Example: a request ending after the amount leaves date, time,
            // timestamp and everything after them empty.
            for (int i = 0; i < fields.length && fields[i].transfer(buffer, PackMode.FORMAT_UNPACK) >= 0; i++) {
            }

            // Values land in the card controller's fields as named: acquirer in stateName,
            // timestamp in cardNumber. These two feed the table check here and again in getStatus.
            card.stateName = f_acquirer.readString();
            card.cardNumber = f_timestamp.readString();
            if (!card.kernel.isTableValid(card.cardNumber, card.stateName)) {
                CardController.LOG.error("get: Table Expired");
                result = 20;
            } else {
                result = 0;
            }

            // Groups registry ids by acquirer id for GetCardResumer, and duplicates collapse in
            // the HashSet. Example: pairs 01/05, 01/05, 02/07 give {1: {5}, 2: {7}}.
            Iterator iterator = f_tables.listChildren().iterator();
            while (iterator.hasNext()) {
                CompositeField table = (CompositeField) iterator.next();
                IntegerValue acquirerId = (IntegerValue) table.findChild("tableAcq").getData();
                IntegerValue regId = (IntegerValue) table.findChild("tableRegId").getData();
                if (!map.containsKey(acquirerId.getInteger())) {
                    map.put(acquirerId.getInteger(), new HashSet<>());
                }
                ((HashSet) map.get(acquirerId.getInteger())).add(regId.getInteger());
            }

            // Amount goes to timeoutText, time to track1Text and date to track2Text. process later
            // compares its own amount against timeoutText.
            card.timeoutText = f_amount.readString();
            card.track1Text = f_time.readString();
            card.track2Text = f_date.readString();
            card.loopSearchEnabled = f_flag.readString().equals("1");
            // Only the first byte of the hex transaction type is kept, or 0 when it is empty.
            // process turns statusFlags into tags 9C and DF918104.
            byte[] typeBytes = f_transType.getValueBytes();
            if (typeBytes != null && typeBytes.length != 0) {
                card.statusFlags = typeBytes[0];
            } else {
                card.statusFlags = 0;
            }
        } catch (Exception e) {
            CardController.LOG.error("get (param problems): ", e);
            return 11;
        }

        // The machine must first reset to NOT_INIT and then enter START_GET_CARD. If either step
        // fails, the method returns 10 and no read thread starts.
        CameraSession state = card.stateMachine;
        if (!state.transitionTo(TransactionState.NOT_INIT)) {
            CardController.LOG.debug("card.get !state.clear()");
        } else {
            if (state.transitionTo(TransactionState.START_GET_CARD)) {
                card.gcrListener = callback;
                // An expired table parks the session in EXPIRED instead of releasing endSemaphore,
                // and getStatus releases it once the table is valid. The resumer thread starts in
                // both cases.
                if (result == 20) {
                    state.transitionTo(TransactionState.EXPIRED);
                } else {
                    card.endSemaphore.release();
                }
                new GetCardResumer(card, card.stateName, f_type.getInteger(), map).start();
                return result;
            }
            CardController.LOG.debug("card.get !state.startGetCard()");
        }
        return 10;
    }

    /**
     * Ends a table load opened by getIntParam. It stores the session's id and timestamp as the
     * table version, copies the tables and returns 0, returns 21 if that throws, and returns 10
     * when no load is open. The finally also runs on success, so a second call returns 10.
     */
    @Override
    public final int getCount() {
        if (!initialized)
            return 15;
        AidTable table = session;
        MultiModeHandler store = table.aidStore;
        AidTable.LOG.debug("table.end");
        int status;
        if (!table.loading) {
            status = 10;
        } else {
            table.callbacks.onShowMessage(0, null);
            try {
                store.updateTableVersion(table.tableId, table.tableTimestamp);
                store.copyTables();
                return 0;
            } catch (Exception e) {
                AidTable.LOG.debug("end: ", e);
            } finally {
                table.loading = false;
                table.tableTimestamp = null;
            }
            status = 21;
        }
        return status;
    }

    /**
     * Continues a read on chip. After applying any extra PIN config from params, and only when the
     * interface is not MAG, it enters START_GO_ON_CHIP and parses amounts, key setup and extra
     * tags. It then either sends the built TLV to the EMV kernel (CHIP) or releases the waiting
     * card thread. It returns 0, 10, 11, 16 or initKey's status.
     */
    @Override
    public final int process(String data, ResultListener callback) {
        if (!initialized)
            return 15;

        {
            LOG.info("handleVisualImpairedParameters: ");
            Bundle bundlePinExtraConfig = null;
            // The bundle is read from params on every call and pushed to the PIN controller.
            // Unlike startSession, this method leaves the params entry in place.
            if (params != null) {
                Object bundleObj = params.get("pin-extra-config");
                if (bundleObj != null && bundleObj instanceof Bundle) {
                    bundlePinExtraConfig = (Bundle) bundleObj;
                    LOG.info("handleVisualImpairedParameters: 'pin-extra-config' is set. bundlePinExtraConfig=" + bundlePinExtraConfig);
                    PinpadController pinpad = controller;
                    PinpadController.LOG.info("setVisualImpairedParameters: bundle={}", bundlePinExtraConfig);
                    pinpad.extraConfigPending = true;
                    pinpad.pinEntryExtraConfig = bundlePinExtraConfig;
                    PinpadController.LOG.info("setVisualImpairedParameters: reactionMode={}", true);
                }
            }

            if (bundlePinExtraConfig == null) {
                LOG.info("handleVisualImpairedParameters: not set");
            }
        }

        CardController card = transaction;
        CameraSession state = card.stateMachine;
        int _int;
        // The MAG test runs first, so a magnetic read never attempts the state transition and
        // returns 10.
        if (state.cardInterface != CardInterface.MAG && state.transitionTo(TransactionState.START_GO_ON_CHIP)) {
            // Layout: amount 12 digits, cashback 12, two 1-digit flags, a reserved digit, key
            // index 1, key mode 2, a 32-character hex working key, another reserved digit, floor
            // limit 8 hex, tag D 2 digits, tag C 8 hex, tag E 2 digits, then three blocks each led
            // by a 3-digit length. The first block is read and ignored.
            TextBuffer f_amount = IntegerValue.of(12);
            TextBuffer f_cashback = IntegerValue.of(12);
            TextBuffer f_flag106 = IntegerValue.of(1);
            TextBuffer f_flag15C = IntegerValue.of(1);
            IntegerValue f_reserved = IntegerValue.of(1);
            IntegerValue f_key = IntegerValue.of(1);
            IntegerValue f_mode = IntegerValue.of(2);
            TextBuffer f_working = EvenCodeValue.of(32);
            IntegerValue f_reserved2 = IntegerValue.of(1);
            TextBuffer f_floorLimit = EvenCodeValue.of(8);
            IntegerValue f_tagD = IntegerValue.of(2);
            TextBuffer f_tagC = EvenCodeValue.of(8);
            IntegerValue f_tagE = IntegerValue.of(2);
            SizedLazyField f_skipped = new SizedLazyField(IntegerValue.of(3), false);
            LazyField f_tags1 = new SizedLazyField(IntegerValue.of(3), true);
            LazyField f_tags2 = new SizedLazyField(IntegerValue.of(3), true);
            BinaryField[] fields = {
                    WrappedField.of(f_amount), WrappedField.of(f_cashback), WrappedField.of(f_flag106),
                    WrappedField.of(f_flag15C), WrappedField.of(f_reserved), WrappedField.of(f_key),
                    WrappedField.of(f_mode), WrappedField.of(f_working), WrappedField.of(f_reserved2),
                    WrappedField.of(f_floorLimit), WrappedField.of(f_tagD), WrappedField.of(f_tagC),
                    WrappedField.of(f_tagE), f_skipped, f_tags1, f_tags2};
            TlvList tlv = new TlvList();
            try {
                byte[] bytes = ContextProvider.toBytes(data);
                for (int i = 0; i < fields.length; i++)
                    fields[i].clear();

                ByteBuffer buffer = ByteBuffer.wrap(bytes);
                buffer.position(0);

                for (int i = 0; i < fields.length && fields[i].transfer(buffer, PackMode.FORMAT_UNPACK) >= 0; i++) {
                }
            } catch (Exception e) {
                CardController.LOG.error("chip (param problems): ", e);
                return 11;
            }

            // The working key is loaded before the amount or tags are checked, and a nonzero
            // status from initKey is returned as is.
            int mode = f_mode.getInteger();
            int key = f_key.getInteger();
            byte[] working = ContextProvider.fromHex(f_working.readString());
            _int = card.pinpadController.initKey(0, mode, key, working);
            if (_int != 0) {
                CardController.LOG.debug("chip: APOSPinpadController error, returning {}", _int);
            } else {
                String amount = f_amount.readString();
                CardInterface current = state.cardInterface;
                // Leaving this labeled block through break returns 11, while reaching its end
                // returns 0.
                validation:
                {
                    // For any interface other than CHIP, the amount must equal the one
                    // startSession stored; for CHIP, the new amount replaces it. Example: a stored
                    // 000000001000 and a request with 000000002000 on a non-CHIP read return 11.
                    if (current != CardInterface.CHIP) {
                        if (!amount.equals(card.timeoutText)) {
                            CardController.LOG.error("ctles: amount differs from getCard");
                            break validation;
                        }
                    } else {
                        card.timeoutText = amount;
                    }

                    // Both tag blocks are decoded into pendingTags, which is an empty list when
                    // the first block is blank. A decoding error fails the state with 11.
                    try {
                        EvenCodeValue tags1 = (EvenCodeValue) f_tags1.resolved.getData();
                        if (tags1 != null && !tags1.readString().isEmpty()) {
                            card.pendingTags = TlvList.j(tags1.getValueBytes());
                        } else {
                            card.pendingTags = new LinkedList<>();
                        }
                        EvenCodeValue tags2 = (EvenCodeValue) f_tags2.resolved.getData();
                        if (tags2 != null && !tags2.readString().isEmpty()) {
                            card.pendingTags.addAll(TlvList.j(tags2.getValueBytes()));
                        }
                    } catch (Exception e) {
                        CardController.LOG.error("chip: ", e);
                        state.fail(11);
                        return 11;
                    }

                    if (state.cardInterface == CardInterface.CHIP) {
                        try {
                            // Tag 9C takes statusFlags when cashback is all zeros; with cashback
                            // it takes 7 if statusFlags is 0, else statusFlags. DF918104 maps 1 to
                            // 2, 7 or 9 to 3, 32 to 4 and anything else to 0. Example: statusFlags
                            // 9 with cashback 000000000500 gives 9C = 9 and DF918104 = 3.
                            String cashback = f_cashback.readString();
                            if (cashback.equals("000000000000")) {
                                tlv.e(TlvFactory.ofInt(card.statusFlags, "9C"));
                            } else {
                                byte cashbackType = card.statusFlags;
                                tlv.e(TlvFactory.ofInt(cashbackType == 0 ? 7 : (int) cashbackType, "9C"));
                            }
                            byte type = card.statusFlags;
                            tlv.e(TlvFactory.ofInt(type != 1 ? type != 7 && type != 9 ? type != 32 ? 0 : 4 : 3 : 2, "DF918104"));
                            // 9F02 packs timeoutText, which for CHIP was just set to this
                            // request's amount, and 9F03 packs the cashback digits.
                            tlv.e(TlvFactory.ofBytes("9F02", ContextProvider.fromNumeric(card.timeoutText)));
                            tlv.e(TlvFactory.ofBytes("9F03", ContextProvider.fromNumeric(cashback)));
                            tlv.e(TlvFactory.ofBytes("DF918106", ContextProvider.fromNumeric(f_flag106.readString())));
                            // DF91815C is 0 for flag '0' and 2 for any other flag character.
                            if (f_flag15C.readString().equals("0")) {
                                tlv.e(TlvFactory.ofInt(0, "DF91815C"));
                            } else {
                                tlv.e(TlvFactory.ofInt(2, "DF91815C"));
                            }
                            tlv.e(TlvFactory.ofBytes("9F09", ContextProvider.fromHex(card.holderText)));
                            tlv.e(TlvFactory.ofBytes("9F1B", ContextProvider.fromHex(f_floorLimit.readString())));
                            tlv.e(TlvFactory.ofInt(f_tagD.getInteger(), "DF91810D"));
                            tlv.e(TlvFactory.ofInt(f_tagE.getInteger(), "DF91810E"));
                            tlv.e(TlvFactory.ofBytes("DF91810C", ContextProvider.fromHexPadded(f_tagC.readString())));
                        } catch (Exception e) {
                            CardController.LOG.error("chip: ", e);
                            state.fail(11);
                            break validation;
                        }

                        try {
                            CardController.LOG.trace("chip: {}", tlv.toString());
                            EmvService emv = card.chipKernel.service;
                            // The listener is set before the kernel goes on, as it may
                            // answer before this call returns.
                            card.gocListener = callback;
                            ((EmvServiceProxy) emv).sendTlvData(tlv.toString());
                        } catch (RemoteException e) {
                            CardController.LOG.error("chip: ", e);
                            state.fail(16);
                            return 16;
                        }
                    } else {
                        // Outside CHIP, the card thread waiting on stopSemaphore continues. The
                        // listener is assigned before the release so that the thread finds it in
                        // place.
                        CardController.LOG.debug("Releasing Chip");
                        card.gocListener = callback;
                        card.stopSemaphore.release();
                    }
                    card.gocListener = callback;
                    return 0;
                }
                _int = 11;
            }
        } else {
            _int = 10;
        }

        return _int;
    }

    /**
     * Appends the alternate currency and then the amount to the message, each defaulting to 000
     * when null, and passes the result to process with the same listener. Example: message M, a
     * null currency and amount 1500 give M + 000 + 1500.
     */
    @Override
    public final int processMessage(String sMsgTLV, String alt_target_currency, String alt_target_amount, ResultListener resultListener) {
        if (alt_target_currency == null)
            alt_target_currency = "000";

        if (alt_target_amount == null)
            alt_target_amount = "000";

        return process(StringUtils2.builder(sMsgTLV).append(alt_target_currency).append(alt_target_amount).toString(), resultListener);
    }

    /**
     * Runs a generic pinpad command on a new thread: dowhat 02 starts KeyGenerationTask, 03 starts
     * GenericRunnable over the blob, and any other value returns 18. A return of 0 means only that
     * the thread started; the outcome reaches callback.
     */
    @Override
    public final int startTransaction(String inputCommand, ResultListener callback) {
        if (!initialized)
            return 15;

        // The first two characters are read as f_key and also choose the layout, and characters 2
        // to 4 are read as f_mode and also parsed as len. Input shorter than five characters, or
        // with non-digits there, throws instead of returning 11.
        boolean useTLV = inputCommand.startsWith("02");

        TextBuffer f_key = IntegerValue.of(2);
        IntegerValue f_mode = IntegerValue.of(3);
        TextTag f_dowhat = TextTag.of(2);
        IntegerValue f_region = IntegerValue.of(1);
        IntegerValue f_key_id = IntegerValue.of(1);
        IntegerValue f_min = IntegerValue.of(2);
        IntegerValue f_max = IntegerValue.of(2);

        int len = Integer.parseInt(inputCommand.substring(2, 5));
        EvenCodeValue f_blob;
        try {
            // The blob holds the declared length minus the two dowhat characters, and a length
            // that EvenCodeValue rejects returns 11. Example: len 010 gives an 8-character blob.
            f_blob = EvenCodeValue.of(len - 2);
        } catch (IllegalArgumentException e) {
            LOG.error(String.format(Locale.getDefault(), "genericCmd (tag list length - %d): ", len), e);
            return 11;
        }

        BinaryField[] arrayOfBinaryField2 = {
                WrappedField.of(f_key), WrappedField.of(f_mode), WrappedField.of(f_dowhat), WrappedField.of(f_blob)};
        CompositeField record = new CompositeField(arrayOfBinaryField2);

        BinaryField[] arrayOfBinaryField1 = {
                WrappedField.of(f_key), WrappedField.of(f_mode), WrappedField.of(f_dowhat), WrappedField.of(f_region), WrappedField.of(f_key_id), WrappedField.of(f_min), WrappedField.of(f_max)};
        CompositeField binaryField = new CompositeField(arrayOfBinaryField1);

        // A '02' prefix selects the seven-field layout with region, key id and length limits, and
        // the blob built above is then never parsed.
        if (useTLV)
            record = binaryField;

        try {
            record.parse(inputCommand);
        } catch (Exception e) {
            LOG.error("genericCmd (param problems): ", e);
            return 11;
        }

        Thread theJob = null;

        // KeyGenerationTask receives the limits and ids, which only the '02' layout fills.
        // GenericRunnable receives the blob, which only the other layout fills.
        if (f_dowhat.readString().equals("02")) {
            theJob = new Thread(
                    new KeyGenerationTask(this, f_min, f_max, f_key_id, f_region, callback));
        } else if (f_dowhat.readString().equals("03")) {
            theJob = new Thread(
                    new GenericRunnable(this, f_blob, callback));
        }

        if (theJob == null)
            return 18;

        theJob.start();
        return 0;
    }

    /**
     * Builds a device information string tagged GIN. The operation must be two characters that
     * parse as an int. Codes 01 to 09 give a fixed model, library and software string per code,
     * code 03 has its own longer layout, and 00 or 10 to 99 report the device model, serial and
     * firmware. The serial is read first, so a device service failure returns 16 for every code.
     */
    @Override
    public final CommandResult getResponse(String operation) {
        if (!initialized)
            return new CommandResult("GIN", 15);
        if (operation.length() != 2)
            return new CommandResult("GIN", 11);

        int op;

        try {
            op = Integer.parseInt(operation);
        } catch (Exception e) {
            LOG.error("getInfo (parsing input): ", e);
            return new CommandResult("GIN", 11);
        }

        String serial;
        try {
            serial = DeviceHelper.instance.getDeviceManager().getDeviceInfo().serialNumber;
        } catch (Exception e) {
            LOG.error("getInfo (build output): ", e);
            return new CommandResult("GIN", 16);
        }

        CompositeField record;
        // Negative codes also enter this branch: '-1' passes the length and parse checks and
        // reaches the default case, which returns 11.
        if (op != 0 && op <= 9) {
            TextTag f_model = TextTag.of(20);
            TextTag f_libver = TextTag.of(13);
            f_libver.setValue("005.17 221108");
            TextTag f_swver = TextTag.of(7);
            TextBuffer f_status = IntegerValue.of(2);
            f_status.writeString(Integer.valueOf(0).toString());

            switch (op) {
                case 1:
                    f_model.setValue("AMERICAN EXPRESS");
                    f_swver.setValue("1.06a03");
                    break;

                case 2:
                    f_model.setValue("REDECARD");
                    f_swver.setValue("1.07b01");
                    break;

                case 3: {
                    TextTag f_name = TextTag.of(6);
                    f_name.setValue("CIELO");
                    TextTag f_serialPrefix = TextTag.of(4);
                    // Uses the first four characters of the device serial, so this code needs a
                    // serial of at least four characters.
                    f_serialPrefix.setValue(serial.substring(0, 4));
                    TextTag f_blank1 = TextTag.of(4);
                    f_blank1.setValue("");
                    TextTag f_blank2 = TextTag.of(3);
                    f_blank2.setValue("");
                    TextTag f_blank3 = TextTag.of(3);
                    f_blank3.setValue("");
                    TextTag f_library = TextTag.of(13);
                    f_library.setValue("005.17 221108");
                    TextTag f_application = TextTag.of(6);
                    f_application.setValue("108a01");
                    TextTag f_keyState = TextTag.of(1);
                    // Key state is 'T' when initKey with mode 1 and key 3 returns 0, and a blank
                    // otherwise.
                    if (controller.initKey(0, 1, 3, null) != 0)
                        f_keyState.setValue(" ");
                    else
                        f_keyState.setValue("T");
                    TextBuffer f_code = IntegerValue.of(2);
                    f_code.writeString(Integer.valueOf(0).toString());
                    BinaryField[] blob = {WrappedField.withSuffix(f_name, ' '), WrappedField.withSuffix(f_serialPrefix, ' '),
                            WrappedField.withSuffix(f_blank1, ' '), WrappedField.withSuffix(f_blank2, ' '),
                            WrappedField.withSuffix(f_blank3, ' '), WrappedField.withSuffix(f_library, ' '),
                            WrappedField.withSuffix(f_application, ' '), WrappedField.withSuffix(f_keyState, ' '),
                            WrappedField.withSuffix(f_code, ' ')
                    };
                    return new CommandResult("GIN", new CompositeField(blob).toString(), 0);
                }

                case 4:
                    f_model.setValue("OTHER");
                    f_swver.setValue("");
                    break;

                case 5:
                    f_model.setValue("GETNET");
                    f_swver.setValue("");
                    break;

                case 6:
                    f_model.setValue("ELAVON");
                    f_swver.setValue("");
                    break;

                case 7:
                    f_model.setValue("FirstData");
                    f_swver.setValue("108a01");
                    break;

                case 8:
                    f_model.setValue("STONE");
                    f_swver.setValue("");
                    break;

                case 9:
                    f_model.setValue("Global Payments");
                    f_swver.setValue("");
                    break;

                default:
                    return new CommandResult("GIN", 11);
            }

            // For code 02, the model field is replaced by the serial followed by six spaces.
            if (op == 2) {
                f_model.setValue(serial + "      ");
            }

            BinaryField[] arrayOfBinaryField = {
                    WrappedField.withSuffix(f_model, ' '), WrappedField.withSuffix(f_libver, ' '),
                    WrappedField.withSuffix(f_swver, ' '), WrappedField.withPrefix('0', f_status)};
            record = new CompositeField(arrayOfBinaryField);
        } else {
            // The fields go into the record before the device values are written into them.
            // toString at the end reads their current values, so this order works.
            TextTag f_model = TextTag.of(20);
            f_model.setValue("INGENICO");
            TextTag f_brand = TextTag.of(19);
            TextTag f_serial = TextTag.of(1);
            f_serial.setValue("C");
            TextTag f_swver = TextTag.of(20);
            TextTag f_bootmode = TextTag.of(4);
            f_bootmode.setValue("1.08");
            TextTag f_abronumber = TextTag.of(16);
            f_abronumber.setValue("005.17 221108");
            TextTag f_libver = TextTag.of(20);

            BinaryField[] arrayOfBinaryField = {
                    WrappedField.withSuffix(f_model, ' '), WrappedField.withSuffix(f_brand, ' '), WrappedField.of(f_serial), WrappedField.withSuffix(f_swver, ' '), WrappedField.withSuffix(f_bootmode, ' '), WrappedField.withSuffix(f_abronumber, ' '), WrappedField.withSuffix(f_libver, ' ')};
            record = new CompositeField(arrayOfBinaryField);

            try {
                DeviceHelper deviceHelper = DeviceHelper.instance;
                f_brand.setValue(((DeviceServiceProxy) deviceHelper.getDeviceManager()).getDeviceInfo().model);
                f_libver.setValue(((DeviceServiceProxy) deviceHelper.getDeviceManager()).getDeviceInfo().serialNumber);
                f_swver.setValue(((DeviceServiceProxy) deviceHelper.getDeviceManager()).getDeviceInfo().firmwareVersion);
            } catch (RemoteException e) {
                LOG.error("getInfo (build output): ", e);
                return new CommandResult("GIN", 16);
            }
        }

        return new CommandResult("GIN", record.toString(), 0);
    }

    /**
     * Shows a message through config and returns 0. Text of 16 or more characters is split after
     * the sixteenth character. Example: a 20-character text shows 16 characters, a newline, then
     * the last 4.
     */
    @Override
    public final int getFlags(String baHistoricoATS) {
        if (!initialized)
            return 15;

        if (baHistoricoATS.length() < 16)
            config.onShowMessage(0, baHistoricoATS);
        else {
            baHistoricoATS = baHistoricoATS.substring(0, 16) + "\n" + baHistoricoATS.substring(16, baHistoricoATS.length());
            config.onShowMessage(0, baHistoricoATS);
        }
        return 0;
    }

    /**
     * Returns, tagged GTS, the stored version of the given table id, read from a newly opened
     * readable database that is closed right after. A missing version yields ten zeros.
     */
    @Override
    public final CommandResult send(String flags) {
        if (!initialized) {
            return new CommandResult("GTS", 15);
        }
        SQLiteDatabase db = ((TerminalDbHelper) session.aidStore.target).getReadableDatabase();
        String cl = MultiModeHandler.getTableVersion(flags, db);
        db.close();
        if (cl == null)
            cl = "0000000000";
        return new CommandResult("GTS", cl, 0);
    }

    /**
     * Starts a PIN entry. It parses key index, key mode, a 32-character hex working key, a
     * 19-character message number, and exactly one range of min length, max length and
     * 32-character prompt. After initKey succeeds, it starts entry with the message number
     * encrypted by the controller's current format, which executeCommand may have replaced. It
     * returns 0, 11, initKey's status or 16.
     */
    @Override
    public final int setOption(String input, ResultListener callback) {
        if (!initialized)
            return 15;

        IntegerValue f_key = IntegerValue.of(1);
        IntegerValue f_mode = IntegerValue.of(2);
        EvenCodeValue f_blob = EvenCodeValue.of(32);
        TextBuffer f_other = TextTag.of(19);
        IntegerValue f_i4 = IntegerValue.of(1);
        IntegerValue f_min = IntegerValue.of(2);
        IntegerValue f_max = IntegerValue.of(2);
        TextTag f_msg = TextTag.of(32);

        BinaryField[] ranges = {
                WrappedField.withId(f_min, "min"), WrappedField.withId(f_max, "max"),
                WrappedField.withId(f_msg, "msg")};

        RepeatedField f_range = new RepeatedField(f_i4, false, new BinaryField[]{new CompositeField(ranges)});

        BinaryField[] arrayOfBinaryField = {
                WrappedField.of(f_key), WrappedField.of(f_mode), WrappedField.of(f_blob),
                AlignedField.ofData(f_other), f_range
        };

        // EvenInput and EvenResp are handed to OnlinePinListener. EvenOutput, which joins both
        // with a '0' suffix each, goes to GpnPinListener together with callback.
        EvenCodeValue EvenInput = EvenCodeValue.of(16);

        EvenCodeValue EvenResp = EvenCodeValue.of(20);

        CompositeField EvenOutput = new CompositeField(new BinaryField[]{
                WrappedField.withSuffix(EvenInput, '0'), WrappedField.withSuffix(EvenResp, '0')});

        try {
            byte[] recordBuf = ContextProvider.toBytes(input);

            for (int i = 0; i < arrayOfBinaryField.length; i++)
                arrayOfBinaryField[i].clear();

            ByteBuffer recordBuffer = ByteBuffer.wrap(recordBuf);
            recordBuffer.position(0);

            for (int i = 0; i < arrayOfBinaryField.length
                    && arrayOfBinaryField[i].transfer(recordBuffer, PackMode.FORMAT_UNPACK) >= 0; i++) {
            }
        } catch (Exception e) {
            LOG.error("getPIN (param problems): ", e);
            return 11;
        }
        // The count digit must be 1, so zero ranges and several ranges both return 11.
        if (f_range.listChildren().size() != 1) {
            LOG.error("getPIN: Invalid num of messages. Only one message field must be provided.");
            return 11;
        }

        int status = controller.initKey(0, f_mode.getInteger(), f_key.getInteger(),
                ContextProvider.fromHex(f_blob.readString()));
        if (status != 0) {
            LOG.debug("getPIN: APOSPinpadController error, returning " + status);
            return status;
        }

        CompositeField range = (CompositeField) f_range.listChildren().get(0);

        // Example: a range of 04 and 12 allows a PIN of 4 to 12 digits, with msg as the prompt.
        int min = (int) ((IntegerValue) range.findChild("min").getData()).getInteger();
        int max = (int) ((IntegerValue) range.findChild("max").getData()).getInteger();
        String msg = ((TextBuffer) range.findChild("msg").getData()).readString();

        String msgNumber = f_other.readString();

        try {
            controller.startPinEntry2(
                    min, max,
                    new OnlinePinListener(
                            controller, msg, transaction.getTimeout(), null,
                            EvenInput, EvenResp,
                            new GpnPinListener(callback, EvenOutput)
                    ), controller.format.encrypt(msgNumber, false), false
            );
        } catch (RemoteException aposError) {
            LOG.error("getPIN: ", aposError);
            return 16;
        }

        return 0;
    }

    /**
     * Reads key data tagged GDU after initKey with the given mode and key. Keys 2 and 3 return
     * readPinBlock. Keys 0 and 1 return the pinpad public key when keyUsage is 0 or 1, and ten
     * zero bytes otherwise. Any other key, or a null read, returns 40.
     */
    @Override
    public final CommandResult getResult(String blob) {
        if (!initialized)
            return new CommandResult("GDU", 15);

        IntegerValue f_key = IntegerValue.of(1);
        IntegerValue f_mode = IntegerValue.of(2);

        BinaryField[] arrayOfBinaryField = {
                WrappedField.of(f_key), WrappedField.of(f_mode)};

        try {
            byte[] arrayOfByte = ContextProvider.toBytes(blob);

            for (int i = 0; i < arrayOfBinaryField.length; i++)
                arrayOfBinaryField[i].clear();

            ByteBuffer recordBuffer = ByteBuffer.wrap(arrayOfByte);
            recordBuffer.position(0);

            for (int i = 0; i < arrayOfBinaryField.length
                    && arrayOfBinaryField[i].transfer(recordBuffer, PackMode.FORMAT_UNPACK) >= 0; i++) {
            }
        } catch (Exception e) {
            LOG.error("getDUKPT (param problems): ", e);
            return new CommandResult("GDU", 11);
        }

        int key = f_key.getInteger();
        int status = controller.initKey(0, f_mode.getInteger(),
                key,
                null);
        if (status != 0)
            LOG.debug("getDUKPT: APOSPinpadController error, returning " + status);
        else {
            byte[] buffer = null;

            try {
                if (key == 2 || key == 3) {
                    buffer = controller.readPinBlock();
                } else if (key == 0 || key == 1) {
                    buffer = new byte[10];

                    if (controller.keyUsage == 0 || controller.keyUsage == 1) {
                        buffer = ((PinpadProxy) controller.pinpad).getPublicKey(controller.keyId);
                    }
                }

                if (buffer == null) {
                    LOG.error("getDUKPT: key data is null");
                    return new CommandResult("GDU", 40);
                }
                // The bytes are hex encoded into a 20-character field, so ten zero bytes become
                // twenty '0' characters.
                TextBuffer field = EvenCodeValue.of(20);
                field.writeString(ContextProvider.toHex(buffer));

                BinaryField[] output = {WrappedField.withSuffix(field, '0')};
                return new CommandResult("GDU", new CompositeField(output).toString(), 0);
            } catch (RemoteException aposError) {
                LOG.error("getDUKPT (ksn):", aposError);
                return new CommandResult("GDU", 16);
            }
        }
        return new CommandResult("GDU", status);
    }

    /**
     * Encrypts a data block tagged ENB. A leading '3' selects the long layout: a mode digit and a
     * length-aligned blob of up to 512 characters. Otherwise a 32-character key block and a
     * 16-character blob are parsed. initKey runs with type 1 before encryptData, and the long form
     * prepends readPinBlock as a 20-character hex field.
     */
    @Override
    public final CommandResult transmit(String input) {
        if (!initialized)
            return new CommandResult("ENB", 15);

        boolean isLongMessage = input.startsWith("3");

        IntegerValue f_dowhat = IntegerValue.of(1);
        IntegerValue f_key = IntegerValue.of(2);
        IntegerValue f_mode = IntegerValue.of(1);
        EvenCodeValue f_4 = EvenCodeValue.of(32);
        EvenCodeValue f_blob = EvenCodeValue.of(isLongMessage ? 512 : 16);

        BinaryField[] arrayOfBinaryField2 = {
                WrappedField.of(f_dowhat), WrappedField.of(f_key), WrappedField.of(f_4), WrappedField.of(f_blob)};
        CompositeField binaryField = new CompositeField(arrayOfBinaryField2);

        // The long layout does not include f_4, so that field is not parsed for long messages.
        BinaryField[] arrayOfBinaryField1 = {
                WrappedField.of(f_dowhat), WrappedField.of(f_key),
                WrappedField.of(f_mode),
                new AlignedField(true, 2, new BinaryField[]{
                        new WrappedField(null, null, null, f_blob)})};
        CompositeField record = new CompositeField(arrayOfBinaryField1);

        if (!isLongMessage)
            record = binaryField;

        try {
            record.parse(input);
        } catch (Exception e) {
            LOG.error("encryptBuffer (param problems): ", e);
            return new CommandResult("ENB", 11);
        }

        // f_key is passed in the mode position of initKey, and f_dowhat in the key position.
        int status = controller.initKey(1, f_key.getInteger(),
                f_dowhat.getInteger(),
                f_4.getValueBytes());

        if (status != 0) {
            LOG.debug("encryptBuffer: APOSPinpadController error, returning " + status);
            return new CommandResult("ENB", status);
        }

        byte[] result;

        try {
            // Short messages always encrypt with mode 0. Only the long form uses the parsed mode
            // digit.
            if (isLongMessage)
                result = controller.encryptData(f_mode.getInteger(),
                        f_blob.getValueBytes());
            else
                result = controller.encryptData(0,
                        f_blob.getValueBytes());

            if (result == null) {
                LOG.error("encryptBuffer didn't returned any data");
                return new CommandResult("ENB", 40);
            }
        } catch (RemoteException aposError) {
            LOG.error("encryptBuffer: ", aposError);
            return new CommandResult("ENB", 16);
        }

        TextBuffer ksn = EvenCodeValue.of(20);
        TextBuffer encdata = EvenCodeValue.of(isLongMessage ? 512 : 16);
        encdata.writeString(ContextProvider.toHex(result));

        if (isLongMessage) {
            try {
                byte[] key = controller.readPinBlock();
                ksn.writeString(ContextProvider.toHex(key));

                BinaryField[] output = {
                        WrappedField.of(ksn), new AlignedField(true, 2, new BinaryField[]{
                        new WrappedField(null, null, null, encdata)})};

                return new CommandResult("ENB", new CompositeField(output).toString(), status);
            } catch (RemoteException aposError) {
                LOG.error("encryptBuffer: ", aposError);
                return new CommandResult("ENB", 16);
            }
        }
        BinaryField[] fields = {WrappedField.of(encdata)};

        return new CommandResult("ENB", new CompositeField(fields).toString(), status);
    }

    /**
     * Replaces the PIN controller's encryptor. Input starting with '1' loads a working key with
     * initKey type 2 and, on success, installs MkskEncryptor. Any other input wraps a random
     * session key under the supplied RSA public key, installs an RsaEncryptor over that key and
     * returns the wrapped block as hex. Both paths then set the card and event controller flags.
     */
    @Override
    public final CommandResult executeCommand(String input) {
        if (!initialized)
            return new CommandResult("DWK", 15);

        IntegerValue f_dowhat = IntegerValue.of(1);
        IntegerValue f_key = IntegerValue.of(2);
        EvenCodeValue f_4 = EvenCodeValue.of(32);
        EvenCodeValue f_ksn = EvenCodeValue.of(256);
        EvenCodeValue f_blob = EvenCodeValue.of(6);

        BinaryField[] arrayOfBinaryField2 = {
                WrappedField.of(IntegerValue.of(1)),
                WrappedField.of(f_dowhat),
                WrappedField.of(f_key),
                WrappedField.of(f_4)};
        CompositeField binaryField = new CompositeField(arrayOfBinaryField2);

        // Layout for the other case: a selector digit, a 256-character hex modulus and a
        // 6-character hex exponent, which is 128 and 3 bytes.
        BinaryField[] arrayOfBinaryField1 = {
                WrappedField.of(IntegerValue.of(1)),
                WrappedField.of(f_ksn), WrappedField.of(f_blob)};
        CompositeField record = new CompositeField(arrayOfBinaryField1);

        if (input.startsWith("1"))
            record = binaryField;

        try {
            record.parse(input);
        } catch (Exception e) {
            LOG.error("defineWKPAN (param problems): ", e);
            return new CommandResult("DWK", 11);
        }

        CommandResult commandResult;
        if (input.startsWith("1")) {
            PinpadController pinpad = controller;
            int status = pinpad.initKey(2, f_key.getInteger(),
                    f_dowhat.getInteger(),
                    f_4.getValueBytes());
            if (status == 0) {
                PinpadController.LOG.info("Changed to Secure Mode");
                pinpad.format = new MkskEncryptor(pinpad.pinpad);
            }

            commandResult = new CommandResult("DWK", status);
        } else {
            PinpadController pinpad = controller;
            byte[] modulus = f_ksn.getValueBytes();
            byte[] exponent = f_blob.getValueBytes();

            // 128-byte block carrying a timestamp and the hex session key, encrypted with the given RSA public key
            byte[] sessionKey = new byte[16];
            // Block layout: two header bytes at 0 and 1; bytes 2 to 10 hold the first nine
            // characters of the ddMMyyyyS time, which are the eight date digits plus the first
            // millisecond digit; bytes 11 to 42 hold the session key's 32 hex characters; bytes 43
            // to 126 hold a fill byte; byte 127 holds a trailer.
            byte[] block = new byte[128];
            pinpad.random.nextBytes(sessionKey);
            for (int i = 43; i < 127; i++) {
                block[i] = 48;
            }
            block[0] = 84;
            block[1] = 49;
            System.arraycopy(new SimpleDateFormat("ddMMyyyyS", Locale.US).format(new Date()).getBytes(), 0, block, 2, 9);
            System.arraycopy(ContextProvider.toHex(sessionKey).getBytes(), 0, block, 11, 32);
            block[127] = 88;

            byte[] result = null;
            try {
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                // NoPadding encrypts the 128 bytes as a raw integer, so the key has to be large
                // enough for the block. Any failure is logged and leaves result null, which
                // returns 40 and keeps the previous encryptor.
                Cipher rsa = Cipher.getInstance("RSA/ECB/NoPadding");
                BigInteger modulusValue = new BigInteger(1, modulus);
                BigInteger exponentValue = new BigInteger(1, exponent);
                rsa.init(Cipher.ENCRYPT_MODE, keyFactory.generatePublic(new RSAPublicKeySpec(modulusValue, exponentValue)));
                result = rsa.doFinal(block);
            } catch (Exception e) {
                PinpadController.LOG.error("enableSecure (encrypting wkpan): ", e);
            }

            if (result != null) {
                PinpadController.LOG.info("Changed to Secure Mode");
                // The RsaEncryptor is installed even when its DESede cipher could not be created,
                // in which case its cipher is null.
                RsaEncryptor encryptor = new RsaEncryptor();
                try {
                    SecretKeySpec spec = new SecretKeySpec(sessionKey, 0, 16, "DESede");
                    (encryptor.cipher = Cipher.getInstance("DESede/ECB/NoPadding")).init(Cipher.ENCRYPT_MODE, spec);
                } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
                    RsaEncryptor.logger.error("Erro ao gerar chave para Secure Mode", e);
                    encryptor.cipher = null;
                }
                pinpad.format = encryptor;
            }

            if (result != null) {
                String sWkPan = ContextProvider.toHex(result);
                commandResult = new CommandResult("DWK", sWkPan, 0);
            } else {
                commandResult = new CommandResult("DWK", 40);
            }
        }

        // Runs on every path, including failed statuses.
        transaction.flag = true;
        bridge.extendedMode = true;
        return commandResult;
    }

    /**
     * Finishes a transaction tagged FNC. It parses the decision and response code, builds the TLV
     * for the kernel and moves to FINISH. It then either sends the TLV to the EMV kernel or writes
     * the final fields itself, clears the card controller and returns its lastOutput. It returns
     * 11 for bad input and 10 when FINISH is refused.
     */
    @Override
    public final CommandResult execute(String param) {
        if (!initialized)
            return new CommandResult("FNC", 15);

        CardController card = transaction;
        IntegerValue f_decision = IntegerValue.of(1);
        IntegerValue f_reserved = IntegerValue.of(1);
        TextBuffer f_response = TextTag.of(2);
        LazyField f_script = new SizedLazyField(IntegerValue.of(3), true);
        SizedLazyField f_skipped = new SizedLazyField(IntegerValue.of(3), false);
        LazyField f_tags = new SizedLazyField(IntegerValue.of(3), true);
        // Layout: decision digit and reserved digit, each wrapped with a '0' suffix, a 2-character
        // response code, then three blocks with 3-digit lengths: script, an ignored block, and
        // tags.
        BinaryField[] fields = {
                WrappedField.withSuffix(f_decision, '0'), WrappedField.withSuffix(f_reserved, '0'),
                WrappedField.of(f_response), f_script, f_skipped, f_tags};
        TlvList tlv = new TlvList();
        try {
            byte[] bytes = ContextProvider.toBytes(param);
            for (int i = 0; i < fields.length; i++)
                fields[i].clear();

            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.position(0);

            for (int i = 0; i < fields.length && fields[i].transfer(buffer, PackMode.FORMAT_UNPACK) >= 0; i++) {
            }

            EvenCodeValue tags = (EvenCodeValue) f_tags.resolved.getData();
            if (tags != null && !tags.readString().isEmpty()) {
                card.pendingTags = TlvList.j(tags.getValueBytes());
            } else {
                card.pendingTags = new LinkedList<>();
            }

            // Decision 0 or 9 gives online 0, and any other digit gives online 1. The value goes
            // to both DF918109 and rawFlagA.
            int online;
            if (!f_decision.readString().equals("0") && !f_decision.readString().equals("9")) {
                online = 1;
            } else {
                online = 0;
            }
            tlv.e(TlvFactory.ofInt(online, "DF918109"));
            card.rawFlagA = (byte) online;
            String response = f_response.readString();
            tlv.e(TlvFactory.ofBytes("8A", response.getBytes()));
            // rawFlagB is 1 only when online is 0 and either the response is 00 or the decision is
            // 9. Example: decision 0 with response 05 gives 0, and decision 9 with response 05
            // gives 1.
            card.rawFlagB = 0;
            if (online == 0) {
                card.rawFlagB = (byte) (!response.equals("00") && !f_decision.readString().equals("9") ? 0 : 1);
            }
            tlv.e(TlvFactory.ofInt(card.rawFlagB, "DF91810A"));
            // The script is added as DF91810B only when online is 0 and the script block is
            // non-empty.
            if (online == 0) {
                byte[] script = new byte[0];
                EvenCodeValue scriptData = (EvenCodeValue) f_script.resolved.getData();
                if (scriptData != null) {
                    script = scriptData.getValueBytes();
                }
                if (script.length != 0) {
                    tlv.e(TlvFactory.ofBytes("DF91810B", script));
                }
            }
        } catch (Exception e) {
            CardController.LOG.error("finish (param problems): ", e);
            return new CommandResult("FNC", 11);
        }

        CameraSession state = card.stateMachine;
        if (!state.transitionTo(TransactionState.FINISH)) {
            return new CommandResult("FNC", 10);
        }

        // When the EMV kernel was started, it receives the TLV, and a send failure fails the state
        // with 40. Otherwise the result fields are written here and the state is finished
        // directly.
        if (state.emvStarted) {
            try {
                CardController.LOG.trace("finish: {}", tlv.toString());
                ((EmvServiceProxy) card.chipKernel.service).sendTlvData(tlv.toString());
            } catch (RemoteException e) {
                CardController.LOG.error("finish: ", e);
                state.fail(40);
            }
        } else {
            // Writes decision 2 for a non-CHIP interface when the response is not 00 or the
            // decision digit is not 0, and 0 otherwise. Example: a MAG read finished with decision
            // 0 and response 05 gives 2.
            int decision = state.cardInterface != CardInterface.CHIP
                    && (!f_response.readString().equals("00") || f_decision.getInteger().intValue() != 0) ? 2 : 0;
            card.ulFlag.writeString(Integer.valueOf(decision).toString());
            card.lengthCode.writeString(Integer.valueOf(0).toString());
            card.aidLength.writeString(Integer.valueOf(0).toString());
            state.finish();
        }

        CardController.LOG.trace("clear() called");
        // Both listeners return to NO_OP, so later kernel events no longer reach this
        // transaction's callbacks.
        card.clear2();
        card.gocListener = card.gcrListener = ExceptionSafePinpadOutputHandler.NO_OP;
        CardController.LOG.trace("clear() returned");
        return card.lastOutput;
    }

    /**
     * Appends suffix, or 000 when it is null, and runs execute on the result.
     */
    @Override
    public final CommandResult executeWith(String command, String suffix) {
        return execute(StringUtils2.builder(command).append(suffix == null ? "000" : suffix).toString());
    }

    /**
     * Drops the first three characters and shows the rest as message 0. Input shorter than three
     * characters throws.
     */
    @Override
    public final int getState(String src) {
        if (!initialized)
            return 15;
        src = src.substring(3, src.length());
        config.onShowMessage(0, src);
        return 0;
    }

    /**
     * Loads table records while a load opened by getIntParam is active, and returns 10 otherwise
     * and 11 on parse errors. Input is a 2-digit record count; each record is a 3-digit length
     * plus a body whose layout the AidTable picks from its one-character REG_TYPE. Named fields
     * become ContentValues rows, split by type into the three tables.
     */
    @Override
    public final int getBytesParam(String data) {
        int status = 0;
        if (!initialized)
            return 15;

        AidTable table = session;
        if (!table.loading) {
            status = 10;
        } else {
            AidTable.LOG.debug(StringUtils2.concat("table.load: [", data, "]"));
            IntegerValue f_count = IntegerValue.of(2);
            IntegerValue f_records = IntegerValue.of(3);
            BinaryField[] typeFields = {WrappedField.withId(TextTag.of(1), "REG_TYPE")};
            BinaryField[] entryFields = {new LazyField(table, typeFields)};
            CountField records = new CountField(f_records, true, entryFields);
            records.limited = true;
            BinaryField[] recordFields = {records};
            CompositeField record = new FixedRepeatedField(f_count, false, recordFields);
            try {
                record.parse(data);
            } catch (Exception e) {
                log.error("load (params problems) ", e);
                return 11;
            }

            ArrayList<ContentValues> list = new ArrayList<>();
            ArrayList<ContentValues> list1 = new ArrayList<>();
            ArrayList<ContentValues> list2 = new ArrayList<>();
            table.callbacks.onShowMessage(14, null);
            Iterator iterator = record.listChildren().iterator();
            while (iterator.hasNext()) {
                // Each record holds one LazyField whose first child is the type and whose second
                // child is the body built for that type.
                LazyField entry = (LazyField) ((CountField) iterator.next()).listChildren().get(0);
                WrappedField type = (WrappedField) entry.listChildren().get(0);
                CompositeField body = (CompositeField) entry.listChildren().get(1);
                ContentValues values = new ContentValues();
                for (BinaryField field : (LinkedList<BinaryField>) body.listChildren()) {
                    if (field.id() != null) {
                        values.put(field.id(), ((TextBuffer) field.getData()).readString());
                    }
                }
                // Type 1 rows get defaults: an empty CTLSTRMCP copies TRMCAPAB, CTLSADDTC copies
                // ADDTRMCP, CTLSMBTLIM copies CTLSTRNLIM, and MOBCVM and CTLSISSSCR become 0. Each
                // of these keys must be present, because getAsString returns null for an absent
                // key.
                if (type.data.toString().equals("1")) {
                    if (values.getAsString("CTLSTRMCP").isEmpty()) {
                        values.put("CTLSTRMCP", values.getAsString("TRMCAPAB"));
                    }
                    if (values.getAsString("MOBCVM").isEmpty()) {
                        values.put("MOBCVM", "0");
                    }
                    if (values.getAsString("CTLSADDTC").isEmpty()) {
                        values.put("CTLSADDTC", values.getAsString("ADDTRMCP"));
                    }
                    if (values.getAsString("CTLSMBTLIM").isEmpty()) {
                        values.put("CTLSMBTLIM", values.getAsString("CTLSTRNLIM"));
                    }
                    if (values.getAsString("CTLSISSSCR").isEmpty()) {
                        values.put("CTLSISSSCR", "0");
                    }
                    list.add(values);
                    continue;
                }
                if (type.data.toString().equals("2")) {
                    list2.add(values);
                    continue;
                }
                // Any type other than 1 or 2 goes to the CertRevTable rows, and all three lists
                // are inserted only after the loop.
                list1.add(values);
            }
            MultiModeHandler store = table.aidStore;
            store.insertRows(app.tables.AidTable.NAME, list);
            store.insertRows(app.tables.CapkTable.NAME, list2);
            store.insertRows(app.tables.CertRevTable.NAME, list1);
        }
        return status;
    }

    /**
     * Passes extra TLV data to the EMV kernel while the read is in GOT_CARD, START_GO_ON_CHIP or
     * WENT_ON_CHIP. Input is a 2-digit length followed by that many hex characters, sent through
     * setTLVList with 0. It returns 0, 40 for a nonzero kernel result, 16 on a remote failure, 11
     * for bad input and 10 in other states.
     */
    @Override
    public final int getSize(String arqcData) {
        int status = 0;
        if (!initialized)
            return 15;

        CardController card = transaction;
        TransactionState current = card.stateMachine.state;
        if (current != TransactionState.GOT_CARD && current != TransactionState.START_GO_ON_CHIP
                && current != TransactionState.WENT_ON_CHIP) {
            status = 10;
        } else {
            LazyField f_tlv = new SizedLazyField(IntegerValue.of(2), true);
            BinaryField[] fields = {f_tlv};
            TextBuffer data;
            try {
                byte[] bytes = ContextProvider.toBytes(arqcData);
                fields[0].clear();
                ByteBuffer buffer = ByteBuffer.wrap(bytes);
                buffer.position(0);
                fields[0].transfer(buffer, PackMode.FORMAT_UNPACK);
                data = (EvenCodeValue) f_tlv.resolved.getData();
            } catch (Exception e) {
                CardController.LOG.error("change (param problems): ", e);
                return 11;
            }

            int result;
            try {
                result = ((EmvServiceProxy) card.chipKernel.service).setTLVList(0, data.readString());
                if (result == 0) {
                    return status;
                }
            } catch (RemoteException e) {
                CardController.LOG.error("change#ew.emv.setTLVList(tlv) threw ", e);
                return 16;
            }
            CardController.LOG.error("change#ew.emv.setTLVList(tlv) = {}", result);
            status = 40;
        }
        return status;
    }

    /**
     * Resumes a read parked in EXPIRED by startSession. If the stored table id and timestamp now
     * pass the check and the machine enters START_GET_CARD, it releases endSemaphore and returns
     * 0. Every other case returns 10.
     */
    @Override
    public final int getStatus() {
        if (!initialized)
            return 15;

        CardController card = transaction;
        CameraSession state = card.stateMachine;
        int status = 10;
        if (state.state == TransactionState.EXPIRED) {
            if (!card.kernel.isTableValid(card.cardNumber, card.stateName)) {
                CardController.LOG.error("resume: Table still expired");
            } else if (state.state == TransactionState.EXPIRED
                    && state.transitionTo(TransactionState.START_GET_CARD)) {
                card.endSemaphore.release();
                status = 0;
            }
        }
        return status;
    }

    /**
     * Shows the message as getFlags does, then closes the provider. A nonzero display status is
     * returned without closing.
     */
    @Override
    public final int getLength(String data) {
        int _int = getFlags(data);
        if (_int != 0)
            return _int;
        return close2();
    }

    /**
     * Opens a table load. It parses a 2-character table id and a 10-character timestamp, stores
     * them in the session, sets loading and deletes every row of the three tables. An invalid
     * table gives 20, but the load still opens and the tables are still cleared. A parse error
     * returns 11 before anything changes.
     */
    @Override
    public final int getIntParam(String baCandidateIdList) {
        int status = 0;
        if (!initialized)
            return 15;

        AidTable table = session;
        String message = "table.init: [" + baCandidateIdList + "]";
        Logger log = AidTable.LOG;
        log.debug(message);
        TextBuffer f_id = TextTag.of(2);
        TextBuffer f_timestamp = TextTag.of(10);
        BinaryField[] fields = {WrappedField.of(f_id), WrappedField.of(f_timestamp)};
        try {
            byte[] bytes = ContextProvider.toBytes(baCandidateIdList);
            for (int i = 0; i < fields.length; i++)
                fields[i].clear();

            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.position(0);

            for (int i = 0; i < fields.length && fields[i].transfer(buffer, PackMode.FORMAT_UNPACK) >= 0; i++) {
            }
        } catch (Exception e) {
            log.error("init (param problems): ", e);
            return 11;
        }

        // tableId is assigned while the check's arguments are evaluated, so the session keeps the
        // new id whichever way the check goes.
        if (!table.isTableValid(f_timestamp.readString(), table.tableId = f_id.readString())) {
            status = 20;
        }
        table.loading = true;
        table.tableTimestamp = f_timestamp.readString();
        table.callbacks.onShowMessage(13, null);
        SQLiteDatabase db = ((TerminalDbHelper) table.aidStore.target).getWritableDatabase();
        db.delete(app.tables.AidTable.NAME, null, null);
        db.delete(app.tables.CapkTable.NAME, null, null);
        db.delete(app.tables.CertRevTable.NAME, null, null);
        db.close();
        return status;
    }

    /**
     * Starts a card search under the event controller's lock. Input is four digits for keys,
     * magnetic, chip and contactless, and the search runs with a limit of 120 and a
     * CardSearchListener. It returns 0, 11 for empty or bad input, 17 for a keys-only request and
     * 16 on a remote failure. The finally releases the lock on every path.
     */
    @Override
    public final int setCallback(String adfNames, ResultListener callback) {
        if (!initialized)
            return 15;

        PinpadEventController events = bridge;
        EmvService emv = events.channel;
        ReentrantLock lock = events.lock;
        try {
            lock.lock();
            if (adfNames.isEmpty()) {
                PinpadEventController.log.error("No parameters for check");
                return 11;
            }
            // The sink is replaced before parsing, so a request rejected below still leaves
            // callback as the event sink.
            events.eventSink = callback;
            IntegerValue f_keys = IntegerValue.of(1);
            IntegerValue f_mag = IntegerValue.of(1);
            IntegerValue f_icc = IntegerValue.of(1);
            IntegerValue f_ctls = IntegerValue.of(1);
            BinaryField[] fields = {WrappedField.withSuffix(f_keys, '0'), WrappedField.withSuffix(f_mag, '0'),
                    WrappedField.withSuffix(f_icc, '0'), WrappedField.withPrefix('0', f_ctls)};
            try {
                byte[] bytes = ContextProvider.toBytes(adfNames);
                for (int i = 0; i < fields.length; i++)
                    fields[i].clear();

                ByteBuffer buffer = ByteBuffer.wrap(bytes);
                buffer.position(0);

                for (int i = 0; i < fields.length && fields[i].transfer(buffer, PackMode.FORMAT_UNPACK) >= 0; i++) {
                }
            } catch (Exception e) {
                PinpadEventController.log.error("Invalid parameters ({}) for check, threw {}", adfNames, e);
                return 11;
            }

            // Example: 1000 asks only for keys and returns 17, while 0110 searches for magnetic
            // and chip cards.
            if (f_keys.getInteger().intValue() == 1 && f_mag.getInteger().intValue() == 0
                    && f_icc.getInteger().intValue() == 0 && f_ctls.getInteger().intValue() == 0) {
                PinpadEventController.log.error("Tried to check for 'keys' only on APOS, therefore, PP_INVMODEL");
                return 17;
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("trackCheckEnabled", false);
            bundle.putBoolean("lrcCheckEnabled", false);
            bundle.putBoolean("ctrlFlagEnabled", true);
            bundle.putBoolean("loopSearchRFCard", events.isLoopSearchRfCardEnabled(f_ctls.getInteger().intValue() == 1));
            bundle.putBoolean("supportMagCard", f_mag.getInteger().intValue() == 1);
            PinpadEventController.log.trace("MagStripe enabled");
            bundle.putBoolean("supportICCard", f_icc.getInteger().intValue() == 1);
            PinpadEventController.log.trace("ICC enabled");
            // A chip value of 2 does not enable chip search, because supportICCard needs 1. It
            // starts a RemovalThread instead.
            if (f_icc.getInteger().intValue() == 2) {
                PinpadEventController.log.trace("ICC removal enabled");
                RemovalThread removalThread = new RemovalThread(events);
                events.session = removalThread;
                removalThread.stopRequested = false;
                removalThread.start();
            }
            bundle.putBoolean("supportRFCard", f_ctls.getInteger().intValue() == 1);
            PinpadEventController.log.trace("RF enabled");
            ((EmvServiceProxy) emv).checkCard(bundle, 120, new CardSearchListener(events, 2));
            return 0;
        } catch (RemoteException e) {
            PinpadEventController.log.error("check({}): {}", emv, e);
        } finally {
            lock.unlock();
        }
        return 16;
    }

    /**
     * Always answers 17, without checking initialized.
     */
    @Override
    public final int setListener(ResultListener callback) {
        return 17;
    }

    /**
     * Waits on card removal. It shows sPrompt, or message 12 when sPrompt is null, and answers RMC
     * 0 at once when the reader is not ready. Otherwise it routes events through a
     * MultiCallbackAdapter, starts the reader and starts a RemovalThread. A remote failure reports
     * RMC 40 to callback and returns 16.
     */
    @Override
    public final int startRead(String sPrompt, ResultListener callback) {
        if (!initialized)
            return 15;

        PinpadEventController events = bridge;
        DeviceManager reader = events.config;
        ExceptionSafePinpadCallbacks callbacks = events.settings;
        try {
            if (sPrompt == null) {
                callbacks.onShowMessage(12, null);
            } else {
                callbacks.onShowMessage(0, sPrompt);
            }

            if (!((DeviceChecker) reader).isReady()) {
                callback.onResult(new CommandResult("RMC", 0));
                return 0;
            }
            events.eventSink = new MultiCallbackAdapter(callback, 24);
            ((DeviceChecker) reader).start();
            RemovalThread removalThread = new RemovalThread(events);
            events.session = removalThread;
            removalThread.stopRequested = false;
            removalThread.start();
            return 0;
        } catch (RemoteException e) {
            PinpadEventController.log.error("remove\n", e);
            callback.onResult(new CommandResult("RMC", 40));
            return 16;
        }
    }

    /**
     * Aborts without closing: it stops the card, PIN and event controllers, calling config.onAbort
     * once for each one that reports something was running. The provider stays initialized.
     */
    @Override
    public final void reset() {
        if (transaction != null && transaction.clear2())
            config.onAbort();
        if (controller != null && controller.abort())
            config.onAbort();
        if (bridge != null) {
            PinpadEventController mb = bridge;
            boolean wasAborted = false;
            // The event controller counts as aborted only when it had a sink other than NO_OP and
            // all three kernel calls succeeded.
            boolean hadCallback = mb.eventSink != ExceptionSafePinpadOutputHandler.NO_OP;
            try {
                EmvService emv = mb.channel;
                ((EmvServiceProxy) emv).getKernelVersion();
                ((EmvServiceProxy) emv).abortTransaction();
                ((EmvServiceProxy) emv).stopSearchCard();
                if (mb.session != null) {
                    mb.session.stopRequested = true;
                }
                wasAborted = hadCallback;
            } catch (RemoteException aposError) {
                aposError.printStackTrace();
            }

            if (wasAborted)
                config.onAbort();
        }
        if (abortFlag != null && abortFlag.running) {
            // always fails with a NullPointerException
            throw null;
        }
    }

    /**
     * Stops the same three controllers as reset, without abort callbacks, ends any table load,
     * unbinds the device service and drops the controllers so that the next getVersion rebuilds
     * them. keyMapConfig and the static table store are kept.
     */
    @Override
    public final int close2() {
        if (!initialized)
            return 15;

        if (transaction != null)
            transaction.clear2();
        if (controller != null)
            controller.abort();
        if (bridge != null) {
            PinpadEventController mb = bridge;
            try {
                EmvService emv = mb.channel;
                ((EmvServiceProxy) emv).getKernelVersion();
                ((EmvServiceProxy) emv).abortTransaction();
                ((EmvServiceProxy) emv).stopSearchCard();
                if (mb.session != null) {
                    mb.session.stopRequested = true;
                }
            } catch (RemoteException aposError) {
                aposError.printStackTrace();
            }
        }
        if (abortFlag != null && abortFlag.running) {
            // always fails with a NullPointerException
            throw null;
        }

        if (session != null) {
            session.loading = false;
            session.tableTimestamp = null;
        }
        DeviceHelper.instance.unbind();

        transaction = null;
        session = null;
        controller = null;
        bridge = null;
        abortFlag = null;
        initialized = false;

        return 0;
    }

    /**
     * Only logs the connection.
     */
    @Override
    public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        LOG.info("Device Manager service connected!!!");
    }

    /**
     * On loss of the device service, releases the binding and returns to the closed state without
     * stopping the controllers, so the next getVersion reopens from the start.
     */
    @Override
    public final void onServiceDisconnected(ComponentName paramComponentName) {
        LOG.error("Device Manager service disconnected!!!");
        DeviceHelper.instance.unbind();

        transaction = null;
        session = null;
        controller = null;
        bridge = null;
        abortFlag = null;
        initialized = false;
    }
}
