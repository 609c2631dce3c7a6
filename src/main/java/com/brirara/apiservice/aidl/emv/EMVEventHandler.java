package com.brirara.apiservice.aidl.emv;

import app.session.CameraSession;

import app.emv.BinderHolder;
import app.emv.EmvCardData;
import app.emv.EmvCardInfo;
import app.emv.EmvFullData;
import app.emv.EmvInterface;
import app.emv.EmvKeyParams;
import app.emv.EmvServiceProxy;
import app.emv.EmvTransactionData;
import app.emv.FinalSelectInfo;
import app.emv.OfflinePinResult;

import app.emv.wrapper.UemvWrapper;

import app.emv.config.AidTable;
import app.emv.config.CardInterface;
import app.emv.config.OnlineMode;
import app.emv.config.TransactionState;

import app.card.CardController;
import app.card.CvmResult;
import app.card.EmvEventHandler;
import app.card.PinEntryListener;
import app.card.ReaderState;

import app.db.TerminalDbHelper;

import app.util.ContextProvider;

import cardreader.DeviceChecker;
import cardreader.DeviceManager;

import com.brirara.apiservice.aidl.led.ULedProxy;
import com.brirara.apiservice.aidl.led.ULed;

import app.util.LogFormat;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import device.bridge.DeviceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

public interface EMVEventHandler extends EmvInterface {
    abstract class Stub extends Binder implements EmvInterface {
    /**
     * Same-process callers get the local object directly. Remote callers get a BinderHolder that
     * wraps the binder.
     */
    public static EmvInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
        if (iface != null && (iface instanceof EmvInterface)) {
            return (EmvInterface) iface;
        }
        BinderHolder proxy = new BinderHolder();
        proxy.binder = binder;
        return proxy;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // This code equals Binder.INTERFACE_TRANSACTION. The descriptor reply must match the
        // string enforced by each case below.
        if (code == 1598968902) {
            reply.writeString("com.brirara.apiservice.aidl.emv.EMVEventHandler");
            return true;
        }
        switch (code) {
            case 1:
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                ((EmvEventHandler) this).initEmv();
                reply.writeNoException();
                return true;
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                int event = data.readInt();
                ((EmvEventHandler) this).handleWaitCard(event);
                reply.writeNoException();
                return true;
            }
            case 3:
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                // The argument is read and discarded so the transaction completes with an empty,
                // exception-free reply.
                data.readInt();
                reply.writeNoException();
                return true;
            case 4: {
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                boolean reSelect = data.readInt() != 0;
                ArrayList<EmvTransactionData> candidates = data.createTypedArrayList(EmvTransactionData.CREATOR);
                ((EmvEventHandler) this).handleAppSelect(candidates, reSelect);
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                FinalSelectInfo finalSelectInfo;
                // A leading int of 0 marks a null parcelable. Only a nonzero marker is followed by
                // the object's fields.
                if (data.readInt() != 0) {
                    finalSelectInfo = FinalSelectInfo.CREATOR.createFromParcel(data);
                } else {
                    finalSelectInfo = null;
                }
                ((EmvEventHandler) this).handleFinalSelect(finalSelectInfo);
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                EmvCardInfo emvCardInfo;
                if (data.readInt() != 0) {
                    emvCardInfo = EmvCardInfo.CREATOR.createFromParcel(data);
                } else {
                    emvCardInfo = null;
                }
                EmvEventHandler handler = (EmvEventHandler) this;
                Logger logger = CardController.LOG;
                Locale locale = Locale.US;
                // The PAN is masked before logging; the other card fields are logged in hex as
                // read.
                logger.trace("onReadRecord: {}", "[flow: " + ((int) emvCardInfo.flow) + ", aid: " + LogFormat.toHex(emvCardInfo.aid) + ", pan: " + LogFormat.maskPan(LogFormat.toHex(emvCardInfo.pan)) + ", panSN: " + ((int) emvCardInfo.panSn) + ", panSNFlag: " + ((int) emvCardInfo.panSnFlag) + ", expiry: " + LogFormat.toHex(emvCardInfo.expiry) + ", algo: " + ((int) emvCardInfo.algorithm) + ", pkIndex: " + Integer.toHexString(emvCardInfo.pubKeyIndex) + ", eciac: " + LogFormat.toHex(emvCardInfo.eciac) + ", sf11: " + ((int) emvCardInfo.sf11) + ", rfu: " + LogFormat.toHex(emvCardInfo.rfu) + "]");
                byte flow = emvCardInfo.flow;
                CardController cardController = handler.controller;
                // Flows 19 and 20 skip key loading and read-record handling and end with result
                // 62.
                if (flow != 19 && flow != 20) {
                    AidTable aidTable = cardController.kernel;
                    byte pubKeyIndex = emvCardInfo.pubKeyIndex;
                    byte[] aid = emvCardInfo.aid;
                    String indexHex = ContextProvider.toHex(new byte[]{pubKeyIndex});
                    String aidHex = ContextProvider.toHex(aid);
                    // Look up the CA public key whose index matches and whose RID prefixes the AID
                    ContentValues publicKey = null;
                    Iterator iterator = aidTable.capks.iterator();
                    while (iterator.hasNext()) {
                        ContentValues values = (ContentValues) iterator.next();
                        String capkIndex = values.getAsString("CAPKIDX");
                        String rid = values.getAsString("RID");
                        Logger tableLogger = AidTable.LOG;
                        tableLogger.trace("publicKey: comparing PKI: {} == {} and RID: {} startsWith {}", new Object[]{indexHex, capkIndex, aidHex, rid});
                        // Both tests are case-sensitive string comparisons. The CAPKIDX and RID
                        // columns must use the same hex letter case that ContextProvider.toHex
                        // produces. Example: key index 0x92 gives "92"; AID "A0000000991010"
                        // matches RID "A000000099". The first match wins.
                        if (indexHex.equals(capkIndex) && aidHex.startsWith(rid)) {
                            tableLogger.trace("Selected!");
                            publicKey = values;
                            break;
                        }
                    }
                    CameraSession cameraSession = cardController.stateMachine;
                    UemvWrapper uemvWrapper = cardController.chipKernel;
                    // With no matching key, the error is only logged and read-record handling
                    // below still runs, so the kernel goes on without a key loaded here.
                    if (publicKey == null) {
                        CardController.LOG.error("EMVEventHandler.onReadRecord: no public key for cardRecord.getPubKIndex(): {}, cardRecord.getAID(): {}", Byte.valueOf(emvCardInfo.pubKeyIndex), ContextProvider.toHex(emvCardInfo.aid));
                    } else {
                        EmvCardData caKey = new EmvCardData();
                        // The stored index is parsed as hex, so "92" becomes the byte 0x92. The
                        // checksum flag is 1 only for CHKSTAT exactly "1".
                        caKey.flag1 = (byte) Integer.parseInt(publicKey.getAsString("CAPKIDX"), 16);
                        caKey.data1 = ContextProvider.hexToBytes(publicKey.getAsString("RID"));
                        caKey.data2 = ContextProvider.hexToBytes(publicKey.getAsString("MOD"));
                        caKey.data3 = ContextProvider.hexToBytes(publicKey.getAsString("EXP"));
                        caKey.data4 = ContextProvider.hexToBytes(publicKey.getAsString("CHCKSUM"));
                        caKey.flag2 = (byte) (publicKey.getAsString("CHKSTAT").equals("1") ? 1 : 0);
                        int setResult;
                        try {
                            setResult = ((EmvServiceProxy) uemvWrapper.service).setCardData(caKey);
                        } catch (RemoteException e) {
                            CardController.LOG.error("EMVEventHandler.onReadRecord: ", e);
                            cameraSession.setResult(16);
                            setResult = 0;
                        }
                        if (setResult != 0) {
                            CardController.LOG.error("EMVEventHandler.onReadRecord: (problems to set Pub Key) error code {}", Integer.valueOf(setResult));
                        }
                    }
                    try {
                        // Read-record handling runs only for flows that neither special-status
                        // check accepts. Otherwise the kernel is told to continue with a null
                        // argument.
                        if (!CardController.isSpecialStatus(cardController, emvCardInfo.flow) && !CardController.isOtherSpecialStatus(emvCardInfo.flow)) {
                            handler.handleReadRecord(emvCardInfo.flow);
                            // The chip card's data is read, so getCard answers now; nothing
                            // else took a chip card to GOT_CARD.
                            cameraSession.markCardRead();
                        } else {
                            CardController.LOG.trace("onReadRecord: Cless or MagStripe detected, continuing");
                            ((EmvServiceProxy) uemvWrapper.service).loadCaKey(null);
                        }
                    } catch (RemoteException e) {
                        CardController.LOG.error("EMVEventHandler.onReadRecord: ", e);
                        cameraSession.setResult(16);
                    }
                } else {
                    cardController.stateMachine.setResult(62);
                }
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                EmvKeyParams emvKeyParams;
                if (data.readInt() != 0) {
                    emvKeyParams = EmvKeyParams.CREATOR.createFromParcel(data);
                } else {
                    emvKeyParams = null;
                }
                EmvEventHandler handler = (EmvEventHandler) this;
                Logger logger = CardController.LOG;
                Locale locale = Locale.US;
                logger.trace("onCardHolderVerify: {}", "[cvm: " + LogFormat.cvmName(emvKeyParams.cvm) + ", pinTimes: " + ((int) emvKeyParams.pinTimes) + ", certType: " + ((int) emvKeyParams.certType) + ", certNo: " + LogFormat.toHex(emvKeyParams.certNo) + "]");
                PinEntryListener pinEntryListener = new PinEntryListener(handler);
                handler.notifyOfflinePinBlocked();
                logger.info("[before executeCVM] pinBlockedNotified = {}", Boolean.valueOf(handler.pinBlockedNotified));
                logger.info("[before executeCVM] getPINTimes() = {}", Byte.valueOf(emvKeyParams.pinTimes));
                byte pinTimes = emvKeyParams.pinTimes;
                CardController cardController = handler.controller;
                // The remaining PIN tries are stored before the CVM runs, so onVerifyOfflinePin
                // can report how many are left.
                cardController.cardFlags = pinTimes;
                // The pinBlockedNotified flag is refreshed just above, so this message is shown
                // only when exactly one PIN try remains and no blocked notice was given.
                if (!handler.pinBlockedNotified && pinTimes == 1) {
                    cardController.callbacks.onShowMessage(8, null);
                }
                CardController.onCardHolderVerify(cardController, emvKeyParams.cvm, handler.maskedPan, pinEntryListener);
                logger.info("[after executeCVM] pinBlockedNotified = {}", Boolean.valueOf(handler.pinBlockedNotified));
                logger.info("[after  executeCVM] getPINTimes() = {}", Byte.valueOf(emvKeyParams.pinTimes));
                try {
                    byte cvm = emvKeyParams.cvm;
                    UemvWrapper uemvWrapper = cardController.chipKernel;
                    // CVMs 0 and 3 report SUCCESS to the kernel, and unlisted values report
                    // NOT_EXECUTED. 1 only refreshes the try count, and 2 and 4 to 6 send nothing
                    // from here.
                    switch (cvm) {
                        case 0:
                        case 3:
                            ((EmvServiceProxy) uemvWrapper.service).loadCaKey(CardController.stateName(CvmResult.SUCCESS));
                            break;
                        case 1:
                            cardController.cardFlags = emvKeyParams.pinTimes;
                            break;
                        case 2:
                        case 4:
                        case 5:
                        case 6:
                            break;
                        default:
                            ((EmvServiceProxy) uemvWrapper.service).loadCaKey(CardController.stateName(CvmResult.NOT_EXECUTED));
                            break;
                    }
                } catch (RemoteException e) {
                    cardController.stateMachine.setResult(16);
                }
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                EmvFullData emvFullData;
                if (data.readInt() != 0) {
                    emvFullData = EmvFullData.CREATOR.createFromParcel(data);
                } else {
                    emvFullData = null;
                }
                EmvEventHandler handler = (EmvEventHandler) this;
                Logger logger = CardController.LOG;
                logger.trace("onOnlineProcess: {}", LogFormat.describe(emvFullData));
                CardController cardController = handler.controller;
                // Read-record handling and the goOnChip wait happen only once the session has
                // reached GOT_CARD.
                boolean gotCard = cardController.stateMachine.reached(TransactionState.GOT_CARD);
                CameraSession cameraSession = cardController.stateMachine;
                boolean proceed = true;
                if (gotCard) {
                    handler.handleReadRecord(emvFullData.flag2);
                    try {
                        logger.debug("wait for goOnChip call");
                        // This blocks the binder thread for up to 300 seconds (five minutes) until
                        // goOnChip releases the semaphore. On timeout the result is 12 and online
                        // processing is skipped.
                        if (!cardController.stopSemaphore.tryAcquire(300L, TimeUnit.SECONDS)) {
                            logger.error("onOnlineProcess#chipTimeout");
                            cameraSession.setResult(12);
                            proceed = false;
                        }
                    } catch (InterruptedException e) {
                        CardController.LOG.error("onOnlineProcess#chip.acquire", e);
                        cameraSession.setResult(40);
                        Thread.currentThread().interrupt();
                        proceed = false;
                    }
                }
                // Online processing runs only if the session is at START_GO_ON_CHIP after the
                // wait. If GOT_CARD was never reached there is no wait, but the same state check
                // still applies.
                if (proceed && cameraSession.state == TransactionState.START_GO_ON_CHIP) {
                    handler.notifyOfflinePinBlocked();
                    CardController.onCardHolderVerify(cardController, emvFullData.flag3, handler.maskedPan, null);
                    // onlineRequested is set before the online handler runs, so state seen during
                    // that call already shows an online request.
                    cameraSession.onlineRequested = true;
                    handler.onAdviseOnlineProcess(emvFullData, OnlineMode.ONLINE);
                }
                reply.writeNoException();
                return true;
            }
            case 9: {
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                int resultCode = data.readInt();
                EmvFullData emvFullData;
                if (data.readInt() != 0) {
                    emvFullData = EmvFullData.CREATOR.createFromParcel(data);
                } else {
                    emvFullData = null;
                }
                EmvEventHandler handler = (EmvEventHandler) this;
                Logger logger = CardController.LOG;
                logger.trace("onEndProcess: [{} (0x{})], {}", Integer.valueOf(resultCode), Integer.toHexString(resultCode).toUpperCase(), LogFormat.describe(emvFullData));
                String counter = handler.transactionCounter;
                CardController cardController = handler.controller;
                // The transaction counter is saved before the result code is examined, so it is
                // stored on success and on error alike. The acquirer defaults to "00" when none is
                // set.
                if (counter != null && counter.length() > 0) {
                    AidTable aidTable = cardController.kernel;
                    String acquirerId = cardController.stateName;
                    String counterValue = handler.transactionCounter;
                    SQLiteDatabase writableDatabase = ((TerminalDbHelper) aidTable.aidStore.target).getWritableDatabase();
                    String acquirer = acquirerId == null ? "00" : acquirerId;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("ACQ", acquirer);
                    contentValues.put("TAG", "9F41");
                    contentValues.put("VAL", counterValue);
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                    // conflicts with an existing one replaces it rather than failing.
                    writableDatabase.insertWithOnConflict("ACQTAG", null, contentValues, 5);
                }
                boolean interrupted = false;
                // Any nonzero code is treated as an error and mapped to a session result below.
                // Unknown codes fall to the default, result 40.
                if (resultCode != 0) {
                    logger.error("EMVEventHandler.onEndProcess: {} (0x{})", Integer.valueOf(resultCode), Integer.toHexString(resultCode).toUpperCase());
                    // These stay empty when the getTLV call throws, so the detail and type
                    // comparisons below then never match.
                    String resultDetail = "";
                    try {
                        resultDetail = ((EmvServiceProxy) cardController.chipKernel.service).readTrack("DF91810F");
                        if (!resultDetail.isEmpty()) {
                            logger.error("Error Detail: {}", resultDetail);
                        }
                    } catch (RemoteException e) {
                        CardController.LOG.error("onEndProcess#emv.getTLV(EMVTag.DEF_TAG_RESULT_CODE='DF91810F') ", e);
                    }
                    String errorType = "";
                    try {
                        errorType = ((EmvServiceProxy) cardController.chipKernel.service).readTrack("DF91815A");
                        if (!errorType.isEmpty()) {
                            CardController.LOG.error("Error Type: {}", errorType);
                        }
                    } catch (RemoteException e) {
                        CardController.LOG.error("onEndProcess#emv.getTLV(EMVTag.DEF_TAG_ERROR_TYPE='DF91815A') ", e);
                    }
                    try {
                        logger.trace("EMV KERNEL VERSION: {}", "" + DeviceHelper.instance.getDeviceManager().getDeviceInfo().kernelVersion);
                        DeviceManager deviceManager = cardController.deviceManager;
                        UemvWrapper uemvWrapper = cardController.chipKernel;
                        CameraSession cameraSession = cardController.stateMachine;
                        // Set by the cases that leave the outcome to the APDU status word check below
                        boolean checkApduStatus = false;
                        switch (resultCode) {
                            case -257499135:
                                cameraSession.setResult(84);
                                cardController.setCtlesStatus2(ReaderState.ERROR_UNSASTIFIED_CONDITION);
                                break;
                            case -240910333:
                            case 60941:
                                if (cardController.cardType == 1) {
                                    if (!((DeviceChecker) deviceManager).isReady()) {
                                        cameraSession.setResult(43);
                                        break;
                                    }
                                    cameraSession.setResult(68);
                                    break;
                                }
                                cameraSession.setResult(83);
                                break;
                            case -240863489:
                                // Detail "FDA7E2E0" on contact gives 43 only when the device
                                // checker reports it unavailable. Otherwise the interface type
                                // alone decides between 68 and 83.
                                if (resultDetail.equals("FDA7E2E0") && cardController.cardType == 1 && !((DeviceChecker) deviceManager).isReady()) {
                                    cameraSession.setResult(43);
                                    break;
                                }
                                if (cardController.cardType == 1) {
                                    cameraSession.setResult(68);
                                    break;
                                }
                                cameraSession.setResult(83);
                                break;
                            case -218979834:
                            case -190727948:
                            case -157166858:
                                cameraSession.setResult(87);
                                cardController.setCtlesStatus2(ReaderState.ERROR_GENERIC);
                                break;
                            case -218975993:
                            case -218975758: {
                                // When the detail is not "A8C4FF04", the outcome depends on tags
                                // 9C and 9F27. A first 9C byte of 0x20 with a first 9F27 byte of
                                // 0x00 is handled as an offline denial. If both tags are present
                                // but do not match, no result is set here. If either tag is
                                // missing, the result is 40.
                                if (resultDetail.equals("A8C4FF04")) {
                                    cameraSession.setResult(87);
                                    break;
                                }
                                String transactionType = ((EmvServiceProxy) uemvWrapper.service).readTrack("9C");
                                String cryptogramInfo = ((EmvServiceProxy) uemvWrapper.service).readTrack("9F27");
                                if (transactionType != null && !transactionType.isEmpty() && cryptogramInfo != null && !cryptogramInfo.isEmpty()) {
                                    if (ContextProvider.hexToBytes(transactionType)[0] == 32 && ContextProvider.hexToBytes(cryptogramInfo)[0] == 0) {
                                        logger.info("onEndProcess: OFFLINE DENIAL");
                                        handler.handleReadRecord(49);
                                        cameraSession.complete();
                                    }
                                    break;
                                }
                                cameraSession.setResult(40);
                                break;
                            }
                            case -207552510:
                                if (cardController.cardType == 1) {
                                    cameraSession.setResult(68);
                                    break;
                                }
                                // On contactless, flow type 33 gives 87 instead of 83.
                                if (emvFullData.flag2 == 33) {
                                    cameraSession.setResult(87);
                                    break;
                                }
                                cameraSession.setResult(83);
                                break;
                            case -207510785: {
                                String apduStatus = ((EmvServiceProxy) uemvWrapper.service).readTrack("DF918156");
                                if (!apduStatus.isEmpty()) {
                                    // The status text is split after its first two hex characters:
                                    // the rest is logged as the card's status word.
                                    logger.error("Error Detail: APDU status={}; SW={}", apduStatus.substring(0, 2), apduStatus.substring(2));
                                }
                                checkApduStatus = true;
                                break;
                            }
                            case -207510007:
                            case -207509517:
                                if (cardController.cardType == 1) {
                                    cameraSession.setResult(69);
                                    break;
                                }
                                cameraSession.setResult(83);
                                break;
                            case -207510001:
                                if (cardController.cardType == 1) {
                                    cameraSession.setResult(68);
                                    break;
                                }
                                cameraSession.setResult(83);
                                break;
                            case -157179146:
                                cameraSession.setResult(87);
                                cardController.setCtlesStatus2(ReaderState.ERROR_GENERIC);
                                break;
                            case 40961:
                                cameraSession.setResult(60);
                                break;
                            case 40962:
                                cameraSession.setResult(81);
                                break;
                            case 40964:
                                cameraSession.setResult(10);
                                break;
                            case 40965:
                                cameraSession.setResult(11);
                                break;
                            case 40966:
                                cameraSession.setResult(62);
                                break;
                            // For a non-contact interface there is no break here, so this code
                            // goes on to the 60930 handling below.
                            case 60939:
                                if (cardController.cardType == 1) {
                                    cameraSession.setResult(67);
                                    break;
                                }
                            case 60930:
                                if (cardController.cardType == 1) {
                                    // The result here depends on whether a response was already
                                    // sent: 71 or 70 on contact, 85 or 84 otherwise.
                                    if (handler.responseSent) {
                                        cameraSession.setResult(71);
                                        break;
                                    }
                                    cameraSession.setResult(70);
                                    break;
                                }
                                if (handler.responseSent) {
                                    cameraSession.setResult(85);
                                } else {
                                    cameraSession.setResult(84);
                                }
                                cardController.setCtlesStatus2(ReaderState.ERROR_UNSASTIFIED_CONDITION);
                                break;
                            case 60932:
                                cameraSession.setResult(65);
                                break;
                            case 60935:
                                cameraSession.setResult(13);
                                break;
                            case 60936:
                                // Type 2 is tested here rather than type 1, so any interface other
                                // than 2 gets 61.
                                if (cardController.cardType == 2) {
                                    cameraSession.setResult(86);
                                    break;
                                }
                                cameraSession.setResult(61);
                                break;
                            case 60938:
                                // The message is shown before the result is set, on both contact
                                // and contactless.
                                cardController.callbacks.onShowMessage(11, null);
                                if (cardController.cardType == 1) {
                                    cameraSession.setResult(67);
                                    break;
                                }
                                cameraSession.setResult(82);
                                break;
                            case 60942:
                                checkApduStatus = true;
                                break;
                            case 60945:
                                cameraSession.setResult(69);
                                break;
                            case 61166:
                                if (errorType.equals("01")) {
                                    cameraSession.setResult(87);
                                    break;
                                }
                                if (errorType.equals("02")) {
                                    cameraSession.setResult(85);
                                    break;
                                }
                                cameraSession.setResult(82);
                                break;
                            case 100663297:
                                cameraSession.setResult(87);
                                break;
                            default:
                                cameraSession.setResult(40);
                                break;
                        }
                        // On contact this always gives 68 without reading the status. Otherwise
                        // status word "6984" gives 87, and any other gives 83.
                        if (checkApduStatus) {
                            if (cardController.cardType == 1) {
                                cameraSession.setResult(68);
                            } else {
                                String apduStatus = ((EmvServiceProxy) uemvWrapper.service).readTrack("DF918156");
                                if (!apduStatus.isEmpty()) {
                                    logger.error("Error Detail: APDU status={}; SW={}", apduStatus.substring(0, 2), apduStatus.substring(2));
                                }
                                if (apduStatus.length() >= 2 && apduStatus.substring(2).equals("6984")) {
                                    cameraSession.setResult(87);
                                } else {
                                    cameraSession.setResult(83);
                                }
                            }
                        }
                    } catch (RemoteException e) {
                        CardController.LOG.error("onEndProcess", e);
                        cardController.stateMachine.setResult(16);
                    }
                    // The four contactless LEDs are switched off only on the error path. A remote
                    // failure here overrides any earlier result with 16.
                    try {
                        ULed ledService = cardController.ledController;
                        ((ULedProxy) ledService).turnOff(1);
                        ((ULedProxy) ledService).turnOff(2);
                        ((ULedProxy) ledService).turnOff(3);
                        ((ULedProxy) ledService).turnOff(4);
                    } catch (RemoteException e) {
                        CardController.LOG.error("onEndProcess#CLESS leds");
                        cardController.stateMachine.setResult(16);
                    }
                } else {
                    int interfaceType = cardController.cardType;
                    UemvWrapper uemvWrapper = cardController.chipKernel;
                    CameraSession cameraSession = cardController.stateMachine;
                    // Interface type 1 is handled as contact chip and every other value as
                    // contactless, matching the CHIP and CLESS log text.
                    if (interfaceType == 1) {
                        logger.info("onEndProcess: CHIP");
                        // An offline end on contact runs cardholder verification here, because no
                        // online step has done it.
                        if (cameraSession.onlineMode == OnlineMode.ONLINE) {
                            logger.info("onEndProcess: ONLINE");
                            handler.onEndProcess(emvFullData);
                        } else {
                            logger.info("onEndProcess: OFFLINE");
                            handler.notifyOfflinePinBlocked();
                            logger.info("onEndProcess: getACType = {}", Byte.valueOf(emvFullData.flag1));
                            logger.info("onEndProcess: getCVM = {}", Byte.valueOf(emvFullData.flag3));
                            CardController.onCardHolderVerify(cardController, emvFullData.flag3, handler.maskedPan, null);
                            try {
                                String cvmResults = ((EmvServiceProxy) uemvWrapper.service).readTrack("9F34");
                                logger.info("onEndProcess: getTLV(9F34) = '{}'", cvmResults);
                                // The first byte is read only when more than one hex byte is
                                // present. The low six bits hold the EMV CVM code; 3, 5 and 30
                                // (0x1E) are the codes that include a signature, so signature
                                // capture is forced.
                                if (cvmResults != null && cvmResults.length() > 2) {
                                    int cvmCode = ContextProvider.hexToBytes(cvmResults)[0] & 0x3f;
                                    if (cvmCode == 3 || cvmCode == 5 || cvmCode == 30) {
                                        logger.info("onEndProcess: 9F34: forcing hasSignatureData");
                                        cardController.flagB.replaceContents(ContextProvider.toBytes("1"));
                                    }
                                }
                            } catch (RemoteException e) {
                                CardController.LOG.error("onEndProcess: getTLV(9F34) exception", e);
                            }
                            handler.onAdviseOnlineProcess(emvFullData, OnlineMode.OFFLINE);
                            // Only an acType of 0 completes the session here. Other offline
                            // outcomes leave completion to later steps.
                            if (emvFullData.flag1 == 0) {
                                cameraSession.complete();
                            }
                        }
                    } else {
                        logger.info("onEndProcess: CLESS");
                        // Read-record handling is repeated only if the card stage was reached, the
                        // same guard used in onOnlineProcess.
                        if (cameraSession.reached(TransactionState.GOT_CARD)) {
                            handler.handleReadRecord(emvFullData.flag2);
                        }
                        if (CardController.isSpecialStatus(cardController, emvFullData.flag2)) {
                            cameraSession.complete();
                        } else {
                            // && binds tighter than ||, so this waits when the session is not
                            // magstripe and has reached START_GO_ON_CHIP, or when it is currently
                            // in START_GO_ON_CHIP whatever the interface.
                            if (cameraSession.cardInterface != CardInterface.MAG && cameraSession.reached(TransactionState.START_GO_ON_CHIP) || cameraSession.state == TransactionState.START_GO_ON_CHIP) {
                                try {
                                    if (!cardController.stopSemaphore.tryAcquire(300L, TimeUnit.SECONDS)) {
                                        logger.error("onEndProcess#chipTimeout");
                                        cameraSession.setResult(12);
                                    }
                                } catch (InterruptedException e) {
                                    CardController.LOG.error("onEndProcess#chip.acquire", e);
                                    cameraSession.setResult(40);
                                    Thread.currentThread().interrupt();
                                    interrupted = true;
                                }
                            }
                            // After an interrupt, the code skips all further outcome handling. It
                            // also skips the abort and the 'end' release below.
                            if (!interrupted) {
                                if (cameraSession.state == TransactionState.START_GO_ON_CHIP) {
                                    // The cryptogram information byte is stored back into 9F27
                                    // before verification and outcome handling read it. acType 0,
                                    // 1 and 2 map to offline denial, offline approval and online
                                    // request; any other value does nothing further here.
                                    uemvWrapper.feedTag("9F27", ContextProvider.toHex(new byte[]{emvFullData.flag4}));
                                    CardController.onCardHolderVerify(cardController, emvFullData.flag3, handler.maskedPan, null);
                                    byte acType = emvFullData.flag1;
                                    if (acType == 0) {
                                        logger.info("onEndProcess: OFFLINE DENIAL");
                                        handler.onAdviseOnlineProcess(emvFullData, OnlineMode.OFFLINE);
                                        cameraSession.complete();
                                    } else if (acType == 1) {
                                        logger.info("onEndProcess: OFFLINE APPROVAL");
                                        handler.onAdviseOnlineProcess(emvFullData, OnlineMode.OFFLINE);
                                    } else if (acType == 2) {
                                        logger.info("onEndProcess: ONLINE REQUEST");
                                        handler.onAdviseOnlineProcess(emvFullData, OnlineMode.ONLINE);
                                    }
                                } else if (cameraSession.onlineMode == OnlineMode.ONLINE) {
                                    logger.info("onEndProcess: ONLINE");
                                    handler.onEndProcess(emvFullData);
                                }
                            }
                        }
                    }
                }
                // The transaction is aborted and the waiting thread's semaphore released only when
                // the wait above was not interrupted. On an interrupt, result 40 stays set and
                // waitSemaphore is not released here.
                if (!interrupted) {
                    try {
                        ((EmvServiceProxy) cardController.chipKernel.service).abortTransaction();
                    } catch (RemoteException e) {
                        CardController.LOG.error("onEndProcess#ew.emv.halt()");
                        cardController.stateMachine.setResult(16);
                    }
                    Logger releaseLogger = CardController.LOG;
                    releaseLogger.trace("releaseEnd() called");
                    Semaphore endSemaphore = cardController.waitSemaphore;
                    if (endSemaphore != null) {
                        endSemaphore.release();
                        releaseLogger.debug("'end' released");
                    }
                    releaseLogger.trace("releaseEnd() returned");
                }
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                int pinFlag = data.readInt();
                byte[] random = data.createByteArray();
                // caKey stays null when the marker int is 0. It is passed to verifyOfflinePin
                // unchanged.
                EmvCardData caKey = null;
                if (data.readInt() != 0) {
                    caKey = EmvCardData.CREATOR.createFromParcel(data);
                }
                OfflinePinResult pinResult = new OfflinePinResult();
                CardController cardController = ((EmvEventHandler) this).controller;
                CardController.LOG.debug("onVerifyOfflinePin() called");
                try {
                    // A failed verification counts against timeoutStatus, marks pinVerified as
                    // "0", and shows the tries left after this one. Example: cardFlags 3 shows
                    // "2"; with 1 try left, no message is shown.
                    if (!cardController.pinpadController.verifyOfflinePin(pinFlag, random, caKey, pinResult)) {
                        cardController.countValue++;
                        cardController.flagC.replaceContents(ContextProvider.toBytes("0"));
                        int remaining = cardController.cardFlags;
                        if (remaining > 1) {
                            cardController.callbacks.onShowMessage(7, String.valueOf(remaining - 1));
                        }
                    }
                } catch (RemoteException e) {
                    CardController.LOG.error("EMVEventHandler.onVerifyOfflinePin: ", e);
                    cardController.stateMachine.setResult(16);
                }
                reply.writeNoException();
                // The result parcelable is always written, with a leading 1 as the non-null
                // marker, even when verification failed or the remote call threw.
                reply.writeInt(1);
                pinResult.writeToParcel(reply, 1);
                return true;
            }
            // Cases 11 and 12 only consume their int and byte-array arguments and reply with no
            // exception.
            case 11:
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                data.readInt();
                data.createByteArray();
                reply.writeNoException();
                return true;
            case 12:
                data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                data.readInt();
                data.createByteArray();
                reply.writeNoException();
                return true;
            // Unknown codes go to Binder, which handles the standard transactions and returns
            // false for the rest.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
}
