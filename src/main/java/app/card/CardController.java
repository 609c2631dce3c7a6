/*
 * Drives a card transaction through a state machine and reports each stage as a fixed-width text
 * result. The constructor builds a CameraSession with a table of allowed transitions and registers
 * this object as its delegate, so every transition lands in onStateChanged. onStateChanged maps
 * the found-card, gone-on-chip and finish outcomes to buildOutput2 under the names GCR, GOC and
 * FNC. buildOutput2 renders the matching CompositeField template built in initDefaults and hands
 * it once to a pending ResultListener; the constructor does not call initDefaults, so it must run
 * before any successful output. Cardholder PIN entry, the contactless LEDs and stopping the EMV
 * service are handled alongside, with one ReentrantLock keeping output building and stopping
 * apart.
 */
package app.card;

import app.session.CameraSession;

import app.util.ContextProvider;

import cardreader.DeviceManager;

import com.brirara.apiservice.aidl.led.ULedProxy;

import binary.layout.AlignedField;
import binary.layout.CompositeField;
import binary.layout.BinaryField;
import binary.layout.SizedLazyField;
import binary.layout.WrappedField;

import app.data.EvenCodeValue;
import app.data.IntegerValue;
import app.data.TextTag;

import app.device.aidl.UDeviceServiceProxy;

import app.emv.EmvServiceProxy;
import app.emv.config.AidTable;
import app.emv.config.CardInterface;
import app.emv.config.OnlineMode;
import app.emv.config.StateListener;
import app.emv.config.TransactionState;
import app.emv.wrapper.UemvWrapper;

import app.pinpad.CommandResult;
import app.pinpad.PinpadTerminal;
import app.pinpad.ResultListener;

import app.pinpad.ExceptionSafePinpadCallbacks;
import app.pinpad.ExceptionSafePinpadOutputHandler;

import device.bridge.DeviceHelper;

import tlv.TlvFactory;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.led.ULed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the session's StateListener: the constructor sets itself as the delegate, so state
 * changes call back into onStateChanged.
 */
public final class CardController implements StateListener
{
    public static final Logger LOG = LoggerFactory.getLogger("APOSCardController");

    public final PinpadController pinpadController;
    public final ExceptionSafePinpadCallbacks callbacks;
    public final AidTable kernel;
    /**
     * Set by the constructor; the timeout, loop-search and extended AID lookups read it and would
     * fail with a NullPointerException while it is null.
     */
    public PinpadTerminal config = null;
    /**
     * Held by buildOutput2 and stop2, so building a result and stopping the EMV service never
     * overlap.
     */
    public final ReentrantLock lock;
    public final UemvWrapper chipKernel;
    public final CardSearchListener autoAction;
    public final EmvEventHandler timeoutAction;
    public final CameraSession stateMachine;
    public final DeviceManager deviceManager;
    public final ULed ledController;

    /**
     * True only for status 65, 67, 50 or UemvWrapper.tagPrimary; every other value gives false.
     */
    public static boolean isSpecialStatus(final CardController cardController, final int n) {
        int n2;
        if (n != 65 && n != 67 && n != UemvWrapper.tagPrimary && n != 50) {
            n2 = 0;
        }
        else {
            n2 = 1;
        }
        return n2 != 0;
    }
    /**
     * Read only by initDefaults, so it must be set before that call to change the track 2 width
     * and the expiry field layout.
     */
    public boolean flag = false;
    public int cardType;
    public CommandResult lastOutput;
    public int sequenceCounter;
    public Bundle extras;
    public String stateName;
    public String cardNumber;
    /**
     * Parsed by getTimeout as a decimal long; empty text gives 0, and any other non-numeric text
     * makes getTimeout throw NumberFormatException.
     */
    public String timeoutText;
    public String track1Text;
    public String track2Text;
    public String holderText;
    public int countValue;
    public int cardFlags;
    /**
     * True by default; looping contactless search needs both this and the loop-search-rf-card
     * config entry.
     */
    public boolean loopSearchEnabled;
    public TextTag track1Data;
    public TextTag expiryData;
    public TextTag serviceCodeData;
    public IntegerValue countA;
    public TextTag holderData;
    public IntegerValue countB;

    public TextTag appLabelData;
    public IntegerValue countC;

    public IntegerValue countD;
    public IntegerValue countE;

    public IntegerValue flagA;
    public IntegerValue flagB;
    public IntegerValue flagC;
    public IntegerValue flagD;
    public IntegerValue flagE;
    public IntegerValue flagF;

    public IntegerValue cvmLength;
    public SizedLazyField cvmField;
    public IntegerValue cvmPadding;

    public IntegerValue ulFlag;

    public SizedLazyField lengthField;
    public CompositeField trackTemplate;
    public CompositeField fieldsTemplate;
    public CompositeField fncTemplate;
    /**
     * One-shot receivers for the next GOC and GCR results: buildOutput2 swaps each back to NO_OP
     * after use, so a listener gets at most one result.
     */
    public ResultListener gocListener;
    public ResultListener gcrListener;
    /**
     * Null means there is nothing to wait for; waitEnd2 blocks on it once and then clears it.
     */
    public Semaphore waitSemaphore;
    /**
     * Released when the session moves from EXPIRED to ABORT.
     */
    public final Semaphore endSemaphore;
    /**
     * Gets one permit for each stop2 call whose three service calls all succeed.
     */
    public Semaphore stopSemaphore;
    public IntegerValue statusCode;
    public TextTag track2Data;
    public IntegerValue flagByte;
    public IntegerValue resultCode;
    public IntegerValue lengthPrefix;
    public IntegerValue reserved;
    public EvenCodeValue amountBytes;
    public EvenCodeValue otherAmountBytes;
    public IntegerValue aidLength;
    public SizedLazyField aidField;
    public IntegerValue terminalCode;
    public IntegerValue lengthCode;
    
    public byte rawFlagA;
    public byte rawFlagB;
    public byte statusFlags;
    public LinkedList pendingTags;

    /**
     * Starts the PIN entry chosen by CVM code b, then blocks the caller until the semaphore is
     * released. Only the CvmPinListener receives that semaphore, so the wait ends only through it.
     * Code 3 and any unknown code return at once because no entry was started.
     */
    public static void onCardHolderVerify(final CardController cardController, final byte b, final String s, final PinEntryListener pinEntryListener) {
        final Semaphore semaphore = new Semaphore(0);
        final CvmPinListener listener = new CvmPinListener(cardController, pinEntryListener, semaphore);
        final CameraSession stateMachine = cardController.stateMachine;
        final PinpadController pinpadController2 = cardController.pinpadController;
        // 1: offline PIN, 2: online PIN, 3: signature flag only, 4: signature flag and online PIN
        try {
            switch (b) {
                case 1:
                    // Offline PIN passes flagC and no amount fields to its listener.
                    pinpadController2.startOfflinePin2(new OnlinePinListener(cardController.pinpadController, null, cardController.getTimeout(), cardController.flagC, null, null, listener));
                    break;
                case 2:
                    // Online PIN hands flagF and both amount fields to the listener, along with
                    // the bypass-allowed choice from the pinpad context.
                    pinpadController2.startPinEntry2(4, 12, new OnlinePinListener(cardController.pinpadController, null, cardController.getTimeout(), cardController.flagF, cardController.amountBytes, cardController.otherAmountBytes, listener), s, pinpadController2.context.getBoolean("bypass-allowed"));
                    break;
                case 3:
                    cardController.flagB.replaceContents(ContextProvider.toBytes("1"));
                    return;
                case 4:
                    // Unlike case 3, this also starts online PIN entry, so the method goes on to
                    // wait.
                    cardController.flagB.replaceContents(ContextProvider.toBytes("1"));
                    pinpadController2.startPinEntry2(4, 12, new OnlinePinListener(cardController.pinpadController, null, cardController.getTimeout(), cardController.flagF, cardController.amountBytes, cardController.otherAmountBytes, listener), s, pinpadController2.context.getBoolean("bypass-allowed"));
                    break;
                default:
                    return;
            }
        }
        catch (RemoteException exception) {
            // A failed remote call sets error 16 and skips the wait.
            LOG.error("onCardHolderVerify: ", exception);
            stateMachine.setError(16);
            return;
        }
        try {
            semaphore.acquire();
        }
        catch (InterruptedException ex) {
            LOG.error("onCardHolderVerify#cvm.acquire", ex);
            // An interrupt sets error 40 and restores the thread's interrupt status so callers
            // further up can see it.
            stateMachine.setError(40);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Wraps the CVM result's enum ordinal in a TLV under tag DF918108 and returns its text form,
     * so reordering CvmResult constants changes the value.
     */
    public static String stateName(CvmResult p_cvm)
    {
        return TlvFactory.create (p_cvm.ordinal (), "DF918108").toString ();
    }

    /**
     * Returns the card search timeout. Examples: an st-timeout of 0 or -5 gives 3600, 15 gives 30,
     * 90 gives 90 and 500 gives 120. When the entry is missing or is not an Integer (such as the
     * String "60"), the result is 120 if loop search is on, else 0.
     */
    public static int getSearchCardTimeout2(final CardController cardController) {
        Object value = cardController.config.params.get("st-timeout");
        String stringBuilder = "getSearchCardTimeout(): value = [" + value + "]";
        Logger logger = CardController.LOG;
        logger.debug(stringBuilder);
        int n;
        if (cardController.isLoopSearchRFCardEnabled2()) {
            n = 120;
        }
        else {
            n = 0;
        }
        // A configured value: non-positive means one hour, otherwise clamped to 30..120 seconds
        if (value instanceof Integer) {
            final int intValue = (Integer)value;
            if (intValue <= 0) {
                n = 3600;
            }
            else if (intValue > 0 && intValue <= 30) {
                n = 30;
            }
            else if (intValue <= 120) {
                n = intValue;
            }
            else {
                n = 120;
            }
        }
        stringBuilder = "getSearchCardTimeout() returned: " + n;
        logger = CardController.LOG;
        logger.debug(stringBuilder);
        return n;
    }

    /**
     * Reads the string stored under the key and decodes it from hex with
     * ContextProvider.decodeHex.
     */
    public static byte[] getBytesValue(final ContentValues contentValues, final String s) {
        return ContextProvider.decodeHex(contentValues.getAsString(s));
    }

    public static boolean isExtendedAIDTableEnabled2(final CardController cardController) {
        final boolean value = cardController.config.getBoolean("extended-aid-table");
        LOG.debug("isExtendedAIDTableEnabled() returned: " + value);
        return value;
    }

    /**
     * True only for status 66, 68, 49, 33 or UemvWrapper.tagSecondary.
     */
    public static boolean isOtherSpecialStatus(final int n) {
        int n2;
        if (n != 66 && n != 68 && n != UemvWrapper.tagSecondary && n != 49 && n != 33) {
            n2 = 0;
        }
        else {
            n2 = 1;
        }
        return n2 != 0;
    }

    @Override
    public final void onStateChanged(final TransactionState previous, final TransactionState next) {
        switch (next) {
            case GOT_CARD:
                this.buildOutput2(0, "GCR");
                break;
            case WENT_ON_CHIP:
                this.buildOutput2(0, "GOC");
                break;
            case SUCCESS:
                if (previous == TransactionState.FINISH) {
                    this.buildOutput2(0, "FNC");
                    break;
                }
                break;
            case ERROR: {
                // Errors while searching also classify the card: codes 60, 61, 50 and 76 give
                // cardType 1, code 70 gives 2 and the rest give 0. For example, error 61 sets
                // cardType 1 before a GCR result carrying 61 is sent.
                if (previous == TransactionState.START_GET_CARD) {
                    final int errorCode = this.stateMachine.errorCode;
                    if (errorCode != 60 && errorCode != 61 && errorCode != 50 && errorCode != 76) {
                        if (errorCode == 70) {
                            this.cardType = 2;
                        }
                        else {
                            this.cardType = 0;
                        }
                    }
                    else {
                        this.cardType = 1;
                    }
                    this.buildOutput2(errorCode, "GCR");
                }
                else if (previous == TransactionState.START_GO_ON_CHIP) {
                    this.buildOutput2(this.stateMachine.errorCode, "GOC");
                }
                else if (previous == TransactionState.FINISH) {
                    this.buildOutput2(this.stateMachine.errorCode, "FNC");
                }
                // Every ERROR entry stops the service, even when the previous state matched none
                // of the three steps and no result was sent.
                this.stop2();
                break;
            }
            case ABORT:
                // Only an expiry that turns into an abort wakes the endSemaphore waiter.
                if (previous == TransactionState.EXPIRED) {
                    this.endSemaphore.release();
                    break;
                }
                break;
            case NOT_INIT:
                // Returning to NOT_INIT from any other state stops the service, then blocks in
                // waitEnd2 until the kernel releases waitSemaphore, if one is set.
                if (previous != TransactionState.NOT_INIT) {
                    this.stop2();
                    this.waitEnd2();
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the session to offline magstripe with no error, unless a magstripe card has already
     * been read or ABORT is not an allowed next state. Only canTransition is consulted here; the
     * state itself is not changed. Example: state GOT_CARD with interface MAG returns false and
     * keeps its fields. The LED, stop, wait and listener steps below run in every case.
     */
    public final boolean clear2() {
        final CameraSession stateMachine = this.stateMachine;
        boolean canTransition = false;
        if ((stateMachine.state != TransactionState.GOT_CARD || stateMachine.cardInterface != CardInterface.MAG) && stateMachine.canTransition(TransactionState.ABORT)) {
            stateMachine.cardInterface = CardInterface.MAG;
            stateMachine.onlineMode = OnlineMode.OFFLINE;
            stateMachine.errorCode = 0;
            stateMachine.active = false;
            canTransition = true;
        }
        this.setCtlesStatus2(ReaderState.NOT_READY);
        this.stop2();
        final Logger log = LOG;
        log.trace("clear() called");
        this.waitEnd2();
        // Drops any listener still waiting, so a result built after clearing reaches no caller.
        gocListener = gcrListener = ExceptionSafePinpadOutputHandler.NO_OP;
        log.trace("clear() returned");
        return canTransition;
    }

    public final long getTimeout() {
        return (this.timeoutText.length() == 0) ? 0L : Long.parseLong(this.timeoutText);
    }

    /**
     * Renders the result for function s (GCR, GOC or FNC) under the lock and delivers it. A k of 0
     * sends the template's text with the code; any other k sends only the code. GCR and GOC go to
     * their pending listener, which is then reset to NO_OP. FNC goes to NO_OP but is kept in
     * lastOutput. Any other name is logged and dropped, and an exception while building sets error
     * 40.
     */
    public final void buildOutput2(final int k, final String s) {
        final Logger log = LOG;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            log.debug("buildOutput() called with: func = [{}], res = [{}]", s, (Object)k);
            // A string switch written as hashCode cases, with equals guarding against hash
            // collisions; 0, 1 and 2 select GCR, GOC and FNC.
            int hashCode = s.hashCode();
            matchFunc:
            {
                switch (hashCode) {
                    case 70390: {
                        if (s.equals("GCR")) {
                            hashCode = 0;
                            break matchFunc;
                        }
                        break;
                    }
                    case 70747: {
                        if (s.equals("GOC")) {
                            hashCode = 1;
                            break matchFunc;
                        }
                        break;
                    }
                    case 69755: {
                        if (s.equals("FNC")) {
                            hashCode = 2;
                            break matchFunc;
                        }
                        break;
                    }
                }
                // Reached only when no case matched the name, for example "XYZ".
                hashCode = -1;
            }
            ResultListener returnList;
            CompositeField template;
            if (hashCode != 0) {
                if (hashCode != 1) {
                    if (hashCode != 2) {
                        log.error("buildOutput: error func {}", s);
                        // Returning here still releases the lock through finally.
                        return;
                    }
                    returnList = ExceptionSafePinpadOutputHandler.NO_OP;
                    template = this.fncTemplate;
                }
                else {
                    returnList = this.gocListener;
                    template = this.fieldsTemplate;
                    this.gocListener = ExceptionSafePinpadOutputHandler.NO_OP;
                }
            }
            else {
                returnList = this.gcrListener;
                template = this.trackTemplate;
                this.gcrListener = ExceptionSafePinpadOutputHandler.NO_OP;
            }
            CommandResult commandResult;
            if (k == 0) {
                // template.toString() renders whatever values the fields hold at this moment.
                commandResult = new CommandResult(s, template.toString(), k);
            }
            else {
                commandResult = new CommandResult(s, k);
            }
            returnList.onResult(commandResult);
            if ("FNC".equals(s)) {
                this.lastOutput = commandResult;
            }
        }
        catch (Exception ex) {
            log.error("Critical error building output: ", ex);
            this.stateMachine.setError(40);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * True only when the config holds Boolean true for loop-search-rf-card and loopSearchEnabled
     * is set; a missing or non-Boolean entry gives false.
     */
    public final boolean isLoopSearchRFCardEnabled2() {
        final Object value = this.config.params.get("loop-search-rf-card");
        boolean b = value instanceof Boolean && (boolean)value && this.loopSearchEnabled;
        LOG.debug("isLoopSearchRFCardEnabled() returned: " + b);
        return b;
    }

    /**
     * Replaces every field value and rebuilds the three output templates, so values from an
     * earlier card are dropped. It reads flag, so set flag first. Listeners, semaphores and the
     * session are left alone.
     */
    public final void initDefaults() {
        this.stateName = "";
        this.cardNumber = "";
        this.timeoutText = "";
        this.track1Text = "";
        this.track2Text = "";
        this.holderText = "";
        this.countValue = 0;
        this.cardFlags = 255;
        this.loopSearchEnabled = true;
        this.statusCode = IntegerValue.of(2);
        this.flagByte = IntegerValue.of(1);
        this.resultCode = IntegerValue.of(2);
        this.lengthPrefix = IntegerValue.of(2);
        this.reserved = IntegerValue.of(2);
        this.track1Data = TextTag.of(76);
        // The flag widens track 2 from 37 to 40 and pads track 3 with trailing spaces instead of
        // aligning it.
        this.track2Data = TextTag.of(this.flag ? 40 : 37);
        this.expiryData = TextTag.of(104);
        this.serviceCodeData = TextTag.of(19);
        this.countA = IntegerValue.of(2);
        this.holderData = TextTag.of(16);
        this.countB = IntegerValue.of(3);
        this.appLabelData = TextTag.of(26);
        this.countC = IntegerValue.of(6);
        this.countD = IntegerValue.of(8);
        this.countE = IntegerValue.of(3);
        final IntegerValue countFValue = IntegerValue.of(3);
        // Preset to 000 so this trailing field reads as zeros unless overwritten.
        countFValue.writeString("000");
        this.countF = countFValue;
        // Layout of the GCR (get card) output
        final BinaryField[] fields = { WrappedField.of(this.statusCode), WrappedField.of(this.flagByte), WrappedField.of(this.resultCode), WrappedField.of(this.lengthPrefix), WrappedField.of(this.reserved), AlignedField.ofData(this.track1Data), AlignedField.ofData(this.track2Data), this.flag ? WrappedField.withSuffix(this.expiryData, ' ') : AlignedField.ofData(this.expiryData), AlignedField.ofData(this.serviceCodeData), WrappedField.withPrefix('0', this.countA), WrappedField.withSuffix(this.holderData, ' '), WrappedField.of(this.countB), WrappedField.withSuffix(this.appLabelData, ' '), WrappedField.of(this.countC), AlignedField.ofData(TextTag.of(19)), WrappedField.of(this.countD), WrappedField.of(this.countE), WrappedField.of(this.countF) };
        this.trackTemplate = new CompositeField(fields);
        this.flagA = IntegerValue.of(1);
        this.flagB = IntegerValue.of(1);
        this.flagC = IntegerValue.of(1);
        this.flagD = IntegerValue.of(1);
        this.flagE = IntegerValue.of(1);
        this.flagF = IntegerValue.of(1);
        this.amountBytes = EvenCodeValue.of(16);
        this.otherAmountBytes = EvenCodeValue.of(20);
        this.cvmLength = IntegerValue.of(3);
        this.lengthField = new SizedLazyField(this.cvmLength, true);
        final IntegerValue paddingValue = IntegerValue.of(3);
        paddingValue.writeString("000");
        this.cvmPadding = paddingValue;
        // Layout of the GOC (go on chip) output
        final BinaryField[] fields2 = { WrappedField.withPrefix('0', this.flagA), WrappedField.withPrefix('0', this.flagB), WrappedField.withPrefix('0', this.flagC), WrappedField.withPrefix('0', this.flagD), WrappedField.withPrefix('0', this.flagE), WrappedField.withPrefix('0', this.flagF), WrappedField.withSuffix(this.amountBytes, '0'), WrappedField.withSuffix(this.otherAmountBytes, '0'), this.lengthField, WrappedField.of(this.cvmPadding) };
        this.fieldsTemplate = new CompositeField(fields2);
        this.ulFlag = IntegerValue.of(1);
        this.aidLength = IntegerValue.of(2);
        this.aidField = new SizedLazyField(this.aidLength, true);
        final IntegerValue terminalValue = IntegerValue.of(3);
        terminalValue.writeString("000");
        this.terminalCode = terminalValue;
        this.lengthCode = IntegerValue.of(3);
        this.cvmField = new SizedLazyField(this.lengthCode, true);
        // Layout of the FNC (finish chip) output
        final BinaryField[] fields3 = { WrappedField.withPrefix('0', this.ulFlag), this.cvmField, this.aidField, WrappedField.withPrefix('0', this.terminalCode) };
        this.fncTemplate = new CompositeField(fields3);
    }

    /**
     * Sets the contactless LEDs by the ordinal of readerState, so reordering ReaderState constants
     * changes which LEDs light. Ordinal 0 turns LEDs 1 to 4 off; 1 and 2 light LED 1; 3 lights LED
     * 2. Ordinal 4 lights LED 3 and schedules TimeoutTask(this, 0) after 750 ms. Ordinal 6 turns
     * LEDs 1 to 3 off and LED 4 on. Any other ordinal does the same as 6 and also schedules
     * TimeoutTask(this, 1).
     */
    public final void setCtlesStatus2(final ReaderState readerState) {
        final Logger log = LOG;
        try {
            final int ordinal = readerState.ordinal();
            final ULed ledController = this.ledController;
            switch (ordinal) {
                case 6:
                    ((ULedProxy) ledController).clearLed(1);
                    ((ULedProxy) ledController).clearLed(2);
                    ((ULedProxy) ledController).clearLed(3);
                    ((ULedProxy) ledController).setLed(4);
                    break;
                default:
                    // light the last LED, then switch all off after a short delay
                    ((ULedProxy) ledController).clearLed(1);
                    ((ULedProxy) ledController).clearLed(2);
                    ((ULedProxy) ledController).clearLed(3);
                    ((ULedProxy) ledController).setLed(4);
                    log.debug("Starting counting 750 ms to switch leds off...");
                    // Posted to the main looper, so the task runs on the main thread after 750 ms
                    // whatever thread called this.
                    new Handler(Looper.getMainLooper()).postDelayed(new TimeoutTask(this, 1), 750L);
                    break;
                case 4:
                    ((ULedProxy) ledController).setLed(3);
                    log.debug("Starting counting 750 ms to switch leds off...");
                    new Handler(Looper.getMainLooper()).postDelayed(new TimeoutTask(this, 0), 750L);
                    break;
                case 3:
                    ((ULedProxy) ledController).setLed(2);
                    break;
                case 2:
                case 1:
                    ((ULedProxy) ledController).setLed(1);
                    break;
                case 0:
                    ((ULedProxy) ledController).clearLed(1);
                    ((ULedProxy) ledController).clearLed(2);
                    ((ULedProxy) ledController).clearLed(3);
                    ((ULedProxy) ledController).clearLed(4);
                    break;
            }
        }
        catch (RemoteException ex) {
            log.error("setCtlesStatus(" + readerState + ") fail! -> {" + ex.getMessage() + "}\n", ex);
            return;
        }
        catch (Exception ex3) {
            log.error("setCtlesStatus(" + readerState + ") fail! -> {" + ex3.getMessage() + "}\n", ex3);
            // On a non-remote failure for any other state the reader is set to NOT_READY; a remote
            // failure is only logged.
            if (readerState != ReaderState.NOT_READY) {
                this.setCtlesStatus2(ReaderState.NOT_READY);
            }
        }
    }

    /**
     * Stops the EMV service under the lock with three remote calls in order. stopSemaphore gets a
     * permit only when all three succeed; a RemoteException from any of them skips the rest and
     * sets error 16.
     */
    public final void stop2() {
        final UemvWrapper wrapper = this.chipKernel;
        final Logger log = LOG;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            log.trace("stop() called");
            try {
                ((EmvServiceProxy) wrapper.service).stop();
                ((EmvServiceProxy) wrapper.service).setCtlesStatus2();
                ((EmvServiceProxy) wrapper.service).onTimeout();
                this.stopSemaphore.release();
            }
            catch (RemoteException ex) {
                log.error("stop: ", ex);
                this.stateMachine.setError(16);
            }
        }
        finally {
            lock.unlock();
            log.trace("stop() returned");
        }
    }

    /**
     * Blocks until the kernel releases waitSemaphore, then clears it so later calls return at
     * once. With no semaphore set, it returns immediately. If interrupted, it keeps the semaphore,
     * so the next call waits on it again.
     */
    public final void waitEnd2() {
        final Logger log = LOG;
        log.trace("waitEnd() called");
        if (this.waitSemaphore != null) {
            try {
                log.debug("waitEnd: waiting for kernel to releaseEnd transaction");
                this.waitSemaphore.acquire();
                log.debug("waitEnd: released");
                this.waitSemaphore = null;
            }
            catch (InterruptedException ex) {
                log.error("waitEnd: ", ex);
            }
        }
        log.trace("waitEnd() returned");
    }
    
    /**
     * Last field of the GCR template; initDefaults recreates it preset to 000.
     */
    public IntegerValue countF;

    /**
     * Sets the text and numeric defaults, binds the ICC reader and LED services, and builds the
     * session state machine. It does not call initDefaults, so the output templates stay null
     * until that runs.
     */
    public CardController(final PinpadTerminal config, final UemvWrapper wrapper, final AidTable aidTable, final PinpadController pinpadController, final ExceptionSafePinpadCallbacks callbacks) {
        this.stateName = "";
        this.cardNumber = "";
        this.timeoutText = "";
        this.track1Text = "";
        this.track2Text = "";
        this.holderText = "";
        this.countValue = 0;
        this.cardType = 0;
        this.cardFlags = 255;
        this.loopSearchEnabled = true;
        this.statusFlags = 0;
        this.gocListener = ExceptionSafePinpadOutputHandler.NO_OP;
        this.gcrListener = ExceptionSafePinpadOutputHandler.NO_OP;
        // The helper's shared instance supplies both the ICC reader and the LED service.
        final DeviceHelper helper = DeviceHelper.instance;
        this.deviceManager = helper.getIccReaderService();
        ULed led;
        // The LED service is bound once and cached in the helper
        synchronized (helper) {
            Object service;
            try {
                service = helper.serviceCache.get(ULed.class);
                if (service == null) {
                    service = ULed.Stub.asInterface(((UDeviceServiceProxy) helper.service).getLed());
                    helper.serviceCache.put(ULed.class, service);
                }
            }
            catch (RemoteException e) {
                // A failed bind is not retried here; the constructor fails with
                // IllegalStateException.
                throw new IllegalStateException("Fail to get ".concat(ULed.class.getName()));
            }
            led = (ULed) service;
        }
        this.ledController = led;
        final CameraSession session = new CameraSession();
        session.active = false;
        final HashMap map = new HashMap<>();
        session.transitions = map;
        // Allowed transitions: state -> states it may move to
        map.put(TransactionState.NOT_INIT, Arrays.asList(new TransactionState[] { TransactionState.START_GET_CARD, TransactionState.NOT_INIT }));
        map.put(TransactionState.START_GET_CARD, Arrays.asList(new TransactionState[] { TransactionState.GOT_CARD, TransactionState.NOT_INIT, TransactionState.EXPIRED, TransactionState.ABORT, TransactionState.ERROR }));
        map.put(TransactionState.EXPIRED, Arrays.asList(new TransactionState[] { TransactionState.START_GET_CARD, TransactionState.ABORT }));
        map.put(TransactionState.GOT_CARD, Arrays.asList(new TransactionState[] { TransactionState.SUCCESS, TransactionState.ERROR, TransactionState.ABORT, TransactionState.NOT_INIT, TransactionState.START_GO_ON_CHIP }));
        map.put(TransactionState.START_GO_ON_CHIP, Arrays.asList(new TransactionState[] { TransactionState.WENT_ON_CHIP, TransactionState.NOT_INIT, TransactionState.ABORT, TransactionState.ERROR }));
        map.put(TransactionState.WENT_ON_CHIP, Arrays.asList(new TransactionState[] { TransactionState.SUCCESS, TransactionState.ERROR, TransactionState.NOT_INIT, TransactionState.FINISH }));
        map.put(TransactionState.FINISH, Arrays.asList(new TransactionState[] { TransactionState.SUCCESS, TransactionState.NOT_INIT, TransactionState.ERROR }));
        // The end states SUCCESS, ERROR and ABORT can only return to NOT_INIT, which
        // onStateChanged treats as the cue to stop and wait.
        map.put(TransactionState.SUCCESS, Collections.singletonList(TransactionState.NOT_INIT));
        map.put(TransactionState.ERROR, Collections.singletonList(TransactionState.NOT_INIT));
        map.put(TransactionState.ABORT, Collections.singletonList(TransactionState.NOT_INIT));
        session.onlineMode = OnlineMode.OFFLINE;
        session.cardInterface = CardInterface.MAG;
        session.state = TransactionState.NOT_INIT;
        // Registers this object so transitions reach onStateChanged.
        session.delegate = this;
        this.stateMachine = session;
        // No kernel wait is pending yet, so waitEnd2 returns immediately until something sets
        // waitSemaphore.
        this.waitSemaphore = null;
        this.endSemaphore = new Semaphore(0);
        this.stopSemaphore = new Semaphore(0);
        this.sequenceCounter = 1;
        this.lock = new ReentrantLock();
        this.autoAction = new CardSearchListener(this, 0);
        this.timeoutAction = new EmvEventHandler(this);
        this.callbacks = callbacks;
        this.kernel = aidTable;
        this.pinpadController = pinpadController;
        this.chipKernel = wrapper;
        this.config = config;
    }
}
