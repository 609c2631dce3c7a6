/*
 * Handles the callbacks that the remote EMV service makes during a card transaction, and turns
 * them into updates on the shared CardController. The work covers loading and filtering AID and
 * revoked-certificate configuration at init, handling the wait-card states, choosing among
 * candidate applications, sending terminal parameters after final selection, pulling card data out
 * of records, and mapping the kernel's outcome into output fields. Most state lives in the
 * controller: output buffers, the state machine, the chip-kernel proxy and the AID table. Between
 * callbacks this handler keeps the selected AID row, the PAN, the sequence counter and a few
 * flags. handleReadRecord reads the AID row that handleFinalSelect stored, so it depends on that
 * call having happened first. Most problems are reported through stateMachine.fail with a numeric
 * code rather than thrown.
 */
package app.card;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.RemoteException;

import tlv.TlvList;

import app.buffer.TextBuffer;
import app.commands.TypefaceProvider;
import app.data.IntegerValue;
import app.db.TerminalDbHelper;
import app.emv.EmvFullData;
import app.emv.EmvSecondaryParams;
import app.emv.EmvServiceProxy;
import app.emv.EmvTransactionData;
import app.emv.FinalSelectInfo;
import app.emv.config.AidTable;
import app.emv.config.CardInterface;
import app.emv.config.OnlineMode;
import app.emv.config.TransactionState;
import app.emv.data.CardDataUtil;
import app.emv.data.ParcelableTypeAdapter;
import app.emv.wrapper.UemvWrapper;
import app.fill.CharFiller;
import app.menu.AppSelectCallback;
import app.pinpad.ExceptionSafePinpadCallbacks;
import tlv.TlvFactory;
import app.util.ContextProvider;

import com.brirara.apiservice.aidl.emv.EMVEventHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Semaphore;


/**
 * Binder stub that the EMV service calls back into. Its methods run in the order the service
 * raises events, and each works through the shared controller rather than through return values.
 */
public final class EmvEventHandler extends EMVEventHandler.Stub {
    /**
     * Shared transaction context. Every handler method reads configuration from it and writes its
     * results into its buffers and state machine.
     */
    public final CardController controller;
    /**
     * AID table row matched at final selection. It is null until handleFinalSelect runs, and null
     * again if that lookup fails. handleReadRecord reads ADDTRMCP, DEFLABEL and APPVER1 to APPVER3
     * from it.
     */
    public ContentValues selectedAidValues;
    /**
     * Makes notifyOfflinePinBlocked show its message at most once. initEmv clears it for each new
     * transaction.
     */
    public boolean pinBlockedNotified;
    /**
     * Zero-filled eight-character sequence counter built in handleFinalSelect and sent to the
     * kernel as tag 9F41.
     */
    public String transactionCounter;
    /**
     * PAN as extracted in handleReadRecord, before encryption. The encrypted form replaces it in
     * outputs only when cardController.flag is set.
     */
    public String maskedPan;
    /**
     * Set when the wait-card flag is 3. The next final selection on kernel 4 then adds DF8130. It
     * is cleared once a final selection gets past the kernel-specific checks.
     */
    public boolean secondTapPending;
    /**
     * Cleared at construction and in initEmv. It is set just before handleFinalSelect sends its
     * transaction event data.
     */
    public boolean responseSent;

    public EmvEventHandler(CardController controller) {
        this.controller = controller;
        // Registering this object under the interface descriptor lets a same-process lookup of
        // that descriptor return the object itself instead of a proxy.
        attachInterface(this, "com.brirara.apiservice.aidl.emv.EMVEventHandler");
        this.secondTapPending = false;
        this.responseSent = false;
    }

    /**
     * Maps the kernel's AC type into flagA: 0 gives "1", 1 gives "0", and 2 gives "2". Any
     * other value fails with a code that depends on cardType, but the remaining tags are
     * still written. The state machine enters WENT_ON_CHIP only if it accepts the transition.
     */
    public final void onAdviseOnlineProcess(EmvFullData emvFullData, OnlineMode onlineMode) {
        CardController cardController = this.controller;
        // Message 1 is shown before any output field is written, so it appears even when the AC
        // type turns out to be invalid.
        cardController.callbacks.onShowMessage(1, null);
        if (emvFullData.flag1 == 0) {
            cardController.flagA.writeString("1");
        } else if (emvFullData.flag1 == 1) {
            cardController.flagA.writeString("0");
        } else if (emvFullData.flag1 == 2) {
            cardController.flagA.writeString("2");
        } else {
            CardController.LOG.error("EMVEventHandler.onOnlineProcess: invalid CID (AAR)");
            if (cardController.cardType == 1) {
                cardController.stateMachine.fail(68);
            } else {
                cardController.stateMachine.fail(83);
            }
        }
        // The count is capped so that flagD always holds one digit. For example, countValue 12
        // gives "9" and 3 gives "3".
        cardController.flagD.writeString(Integer.valueOf(Math.min(cardController.countValue, 9)).toString());
        // Any nonzero cardFlags value gives "0". Only zero gives "1".
        if (cardController.cardFlags == 0) {
            cardController.flagE.writeString("1");
        } else {
            cardController.flagE.writeString("0");
        }
        // processTags returns hex text, so the byte count is half its length: "9F2701" counts as
        // 3. The appended data is the ASCII of that hex text, not decoded bytes, so lengthField
        // grows by twice the count written to cvmLength.
        String processTags = cardController.chipKernel.processTags(cardController.pendingTags, emvFullData);
        if (processTags != null && !processTags.isEmpty()) {
            cardController.cvmLength.writeString(Integer.valueOf(processTags.length() / 2).toString());
            cardController.lengthField.resolve().getData().appendBytes(processTags.getBytes());
        } else {
            cardController.cvmLength.writeString(Integer.valueOf(0).toString());
        }
        // onlineMode is stored only when the transition is allowed. A refused transition therefore
        // leaves the previous onlineMode and state untouched.
        if (cardController.stateMachine.canEnter(TransactionState.WENT_ON_CHIP)) {
            cardController.stateMachine.onlineMode = onlineMode;
            cardController.stateMachine.enter(TransactionState.WENT_ON_CHIP);
        }
    }

    /**
     * Maps the AC type into ulFlag. Type 0 gives "1" when rawFlagA or rawFlagB is
     * 1, and "2" otherwise. Type 1 gives "0". Type 2 gives "0" only when rawFlagB is 1, and
     * "2" otherwise. finish() runs even after the invalid-AC branch has called fail().
     */
    public final void onEndProcess(EmvFullData emvFullData) {
        CardController cardController = this.controller;
        cardController.callbacks.onShowMessage(1, null);
        // Logs the three inputs of the decision below, so a wrong ulFlag can be traced from the
        // log alone.
        CardController.LOG.info("finishOutput: getACType() = " + ((int) emvFullData.flag1) + "; authorizeFlag = " + ((int) cardController.rawFlagB) + "; onlineStatus = " + ((int) cardController.rawFlagA));
        if (emvFullData.flag1 == 0) {
            if (cardController.rawFlagA != 1 && cardController.rawFlagB != 1) {
                cardController.ulFlag.writeString("2");
            } else {
                cardController.ulFlag.writeString("1");
            }
        } else if (emvFullData.flag1 == 1) {
            cardController.ulFlag.writeString("0");
        } else if (emvFullData.flag1 == 2) {
            if (cardController.rawFlagB == 1) {
                cardController.ulFlag.writeString("0");
            } else {
                cardController.ulFlag.writeString("2");
            }
        } else {
            CardController.LOG.error("EMVEventHandler.onEndProcess: invalid AC (AAR)");
            if (cardController.cardType == 1) {
                cardController.stateMachine.fail(68);
            } else {
                cardController.stateMachine.fail(83);
            }
        }
        CardController.LOG.info("finishOutput: finalDecisionData = " + cardController.ulFlag.toString());
        // This end-of-process path fills lengthCode and cvmField, while the online-advice path
        // fills cvmLength and lengthField, so each path writes its own pair of outputs.
        String processTags = cardController.chipKernel.processTags(cardController.pendingTags, emvFullData);
        if (processTags != null && !processTags.isEmpty()) {
            cardController.lengthCode.writeString(Integer.valueOf(processTags.length() / 2).toString());
            cardController.cvmField.resolve().getData().appendBytes(processTags.getBytes());
        } else {
            cardController.lengthCode.writeString(Integer.valueOf(0).toString());
        }
        // data5 holds the bytes the kernel reports at the end of processing. They are fed back to
        // the kernel as tag CB before any length check, so the feed happens whatever data5
        // contains.
        byte[] scriptResults = emvFullData.data5;
        cardController.chipKernel.feedTag("CB", ContextProvider.toHex(scriptResults));
        if (scriptResults != null && scriptResults.length != 0) {
            // aidLength counts raw bytes while aidField receives their hex text. Five bytes give
            // "5" and ten appended characters.
            cardController.aidLength.writeString(Integer.valueOf(scriptResults.length).toString());
            cardController.aidField.resolve().getData().appendBytes(ContextProvider.toHex(scriptResults).getBytes());
        } else {
            cardController.aidLength.writeString(Integer.valueOf(0).toString());
        }
        // finish() is reached on every path, including after fail() in the invalid-AC branch.
        cardController.stateMachine.finish();
    }

    /**
     * Runs after the card's records are read. It resolves the label to display, checks the
     * application version, then fills track, PAN and card-detail outputs depending on flag. A flag
     * of 1 writes status "03". Flags accepted by isSpecialStatus write "05" and take the
     * track-data path. Flags accepted by isOtherSpecialStatus write "06". Any other flag fails
     * with 83 and returns early. The card interface is set at the end from the same two checks.
     */
    public final void handleReadRecord(int flag) {
        CardController cardController = this.controller;
        // Code tables supported by the terminal (additional terminal capabilities)
        byte[] addTermCaps = CardController.getBytesValue(this.selectedAidValues, "ADDTRMCP");
        // The low two bits of byte 4 and all of byte 5 form a ten-bit mask in which bit n-1 means
        // code table n is supported. For example, bytes 0x00 and 0x03 give mask 3, so tables 1 and
        // 2 are supported. The array must have at least five bytes.
        int codeTables = ((addTermCaps[3] & 3) << 8) | (addTermCaps[4] & 0xff);
        int codeTableIndex;
        try {
            // The kernel's 9F11 value is parsed as a decimal number. An empty value, a parse error
            // or a remote error all give 0, and 0 skips charset decoding below.
            String value = ((EmvServiceProxy) cardController.chipKernel.service).readTrack("9F11");
            if (!value.isEmpty()) {
                codeTableIndex = Integer.parseInt(value);
            } else {
                CardController.LOG.error("EMVEventHandler.onReadRecord: NULL Tag 9F11");
                codeTableIndex = 0;
            }
        } catch (RemoteException | NumberFormatException e) {
            CardController.LOG.error("EMVEventHandler.onReadRecord: error on tag 9F11", e);
            codeTableIndex = 0;
        }
        String label;
        // The index must be positive and its bit must be set in the mask. With index 2 and mask 3,
        // bit 1 is set, so 9F12 is decoded as ISO-8859-2. Otherwise tag 50 is decoded with toText.
        if (codeTableIndex > 0 && (codeTables & (1 << (codeTableIndex - 1))) != 0) {
            try {
                label = new String(ContextProvider.hexToBytes(cardController.chipKernel.getTag("9F12")), "ISO-8859-" + codeTableIndex);
            } catch (RemoteException e) {
                CardController.LOG.error("EMVEventHandler.onReadRecord: error on tag 9F12", e);
                label = null;
            } catch (UnsupportedEncodingException e) {
                CardController.LOG.error("EMVEventHandler.onReadRecord: charset error", e);
                label = null;
            }
        } else {
            try {
                label = ContextProvider.toText(ContextProvider.hexToBytes(((EmvServiceProxy) cardController.chipKernel.service).readTrack("50")));
            } catch (RemoteException e) {
                CardController.LOG.error("EMVEventHandler.onFinalSelect: error on tag 50", e);
                label = null;
            }
        }
        // Both a failed decode (null) and an empty label fall back to the AID row's DEFLABEL.
        if (label == null || label.isEmpty()) {
            label = this.selectedAidValues.getAsString("DEFLABEL");
        }
        UemvWrapper chipKernel = cardController.chipKernel;
        cardController.holderData.writeString(label);
        cardController.callbacks.onShowMessage(5, label);
        try {
            // The card's 9F08 value is kept only if it equals one of the three versions configured
            // for the AID. Any mismatch, or a remote error, leaves "0000". For example, card
            // "0002" with APPVER2 "0002" is kept.
            cardController.holderText = ((EmvServiceProxy) chipKernel.service).readTrack("9F08");
        } catch (RemoteException e) {
            cardController.holderText = "0000";
        }
        String appVersion1 = this.selectedAidValues.getAsString("APPVER1");
        String appVersion2 = this.selectedAidValues.getAsString("APPVER2");
        String appVersion3 = this.selectedAidValues.getAsString("APPVER3");
        if (!cardController.holderText.equals(appVersion1) && !cardController.holderText.equals(appVersion2) && !cardController.holderText.equals(appVersion3)) {
            cardController.holderText = "0000";
        }
        try {
            if (flag == 1) {
                cardController.statusCode.writeString("03");
            } else if (CardController.isSpecialStatus(cardController, flag)) {
                cardController.statusCode.writeString("05");
            } else if (CardController.isOtherSpecialStatus(flag)) {
                cardController.statusCode.writeString("06");
            } else {
                // The return skips setting the card interface and skips the CARD_READ_OK report
                // below.
                cardController.stateMachine.fail(83);
                return;
            }
            // Re-evaluated so that only flags accepted by isSpecialStatus take the track-data
            // path. Flag 1 and flags accepted by isOtherSpecialStatus take the tag path.
            boolean magstripe = CardController.isSpecialStatus(cardController, flag);
            PinpadController security = cardController.pinpadController;
            if (magstripe) {
                // Track 1: discretionary data without sentinels, else tag 56
                String track1 = ContextProvider.toText(ContextProvider.hexToBytes(((EmvServiceProxy) chipKernel.service).readTrack("DF45")));
                if (!track1.isEmpty()) {
                    // Dropping the first and last characters removes the sentinels. A
                    // one-character value becomes empty, which sends the code on to tag 56.
                    track1 = track1.length() > 1 ? track1.substring(1, track1.length() - 1) : "";
                }
                if (track1.isEmpty()) {
                    track1 = ContextProvider.toText(ContextProvider.hexToBytes(((EmvServiceProxy) chipKernel.service).readTrack("56")));
                }
                if (!track1.isEmpty()) {
                    this.maskedPan = CardDataUtil.extractPan(1, track1);
                    // The PAN is encrypted even when cardController.flag is off. Its result
                    // replaces every occurrence of the PAN in the track text only when the flag is
                    // set and a PAN was found.
                    String encodedPan = security.format.encrypt(this.maskedPan, true);
                    if (cardController.flag && this.maskedPan != null) {
                        track1 = track1.replace(this.maskedPan, encodedPan);
                    }
                    try {
                        // A write failure is logged and swallowed, so the Track 2 processing below
                        // still runs.
                        cardController.track1Data.writeString(track1);
                    } catch (Exception e) {
                        CardController.LOG.error("track1Data.writeString(track1) threw ", e);
                    }
                }
                // Track 2: discretionary data without sentinels, else tag 57, else tag 9F6B
                String track2 = ContextProvider.toText(ContextProvider.hexToBytes(((EmvServiceProxy) chipKernel.service).readTrack("DF46")));
                if (!track2.isEmpty()) {
                    track2 = track2.substring(1, track2.length() - 1);
                }
                if (track2.isEmpty()) {
                    // Tags 57 and 9F6B are used as the kernel's hex text directly, whereas DF46 is
                    // first converted from hex into characters.
                    track2 = ((EmvServiceProxy) chipKernel.service).readTrack("57");
                }
                if (track2.isEmpty()) {
                    track2 = ((EmvServiceProxy) chipKernel.service).readTrack("9F6B");
                }
                if (!track2.isEmpty()) {
                    // The 'D' field separator becomes '=', the text is cut to 37 characters, and
                    // only trailing 'F' padding is stripped. For example, "4761...D2512...F"
                    // becomes "4761...=2512...".
                    track2 = track2.replace('D', '=');
                    if (track2.length() > 37) {
                        track2 = track2.substring(0, 37);
                    }
                    while (track2.endsWith("F")) {
                        track2 = track2.substring(0, track2.length() - 1);
                    }
                    this.maskedPan = CardDataUtil.extractPan(2, track2);
                    String encodedPan = security.format.encrypt(this.maskedPan, true);
                    if (cardController.flag && this.maskedPan != null) {
                        track2 = track2.replace(this.maskedPan, encodedPan);
                    }
                    try {
                        cardController.track2Data.writeString(track2);
                    } catch (Exception e) {
                        CardController.LOG.error("track2Data.writeString(track2) threw ", e);
                    }
                }
                // This path does not read the EMV card-detail tags, so the five detail fields are
                // filled with zero placeholders of their usual widths.
                cardController.countA.writeString("00");
                cardController.countB.writeString("000");
                cardController.countC.writeString("000000");
                cardController.countD.writeString("00000000");
                cardController.countE.writeString("000");
            } else {
                // On this path, tag 57 alone supplies the track 2 text, and its PAN may be
                // overridden by tag 5A below.
                String track2 = ((EmvServiceProxy) chipKernel.service).readTrack("57");
                String encodedPan;
                if (!track2.isEmpty()) {
                    track2 = track2.replace('D', '=');
                    if (track2.length() > 37) {
                        track2 = track2.substring(0, 37);
                    }
                    while (track2.endsWith("F")) {
                        track2 = track2.substring(0, track2.length() - 1);
                    }
                    this.maskedPan = CardDataUtil.extractPan(2, track2);
                    encodedPan = security.format.encrypt(this.maskedPan, true);
                    if (cardController.flag && this.maskedPan != null) {
                        track2 = track2.replace(this.maskedPan, encodedPan);
                    }
                } else {
                    // Without tag 57 the encoded PAN stays empty. With cardController.flag set and no tag
                    // 5A either, the PAN reported and stored is "".
                    encodedPan = "";
                }
                String panValue = ((EmvServiceProxy) chipKernel.service).readTrack("5A");
                if (!panValue.isEmpty()) {
                    // Tag 5A takes precedence over the PAN found in track 2. Every 'F' is removed,
                    // not only trailing padding.
                    this.maskedPan = panValue.replace("F", "");
                    if (cardController.flag) {
                        encodedPan = security.format.encrypt(this.maskedPan, true);
                    }
                }
                // The encrypted PAN is reported when cardController.flag is set, otherwise the
                // clear PAN. An odd-length value such as fifteen digits is fed back to the kernel
                // with "F" appended, making sixteen characters.
                String reportedPan = cardController.flag ? encodedPan : this.maskedPan;
                // An odd-length PAN is padded with 'F'
                chipKernel.feedTag("5A", reportedPan != null && reportedPan.length() % 2 != 0 ? reportedPan + "F" : reportedPan);
                // Holds the same PAN choice that was just fed back as tag 5A.
                cardController.serviceCodeData.writeString(!cardController.flag ? this.maskedPan : encodedPan);
                try {
                    cardController.track2Data.writeString(track2);
                } catch (Exception e) {
                    CardController.LOG.error("track2Data.writeString(track2) threw ", e);
                }
                // The cardholder name arrives as hex and is converted to text before being stored.
                String cardholderName = ContextProvider.toText(ContextProvider.hexToBytes(((EmvServiceProxy) chipKernel.service).readTrack("5F20")));
                cardController.appLabelData.writeString(cardholderName);
                String expiry = ((EmvServiceProxy) chipKernel.service).readTrack("5F24");
                // Without tag 5F24, the expiry is derived from the track 2 text that was just
                // processed.
                cardController.countC.writeString(expiry.isEmpty() ? CardDataUtil.extractExpiry(track2) : expiry);
                String country = ((EmvServiceProxy) chipKernel.service).readTrack("5F28");
                // substring(1) drops the first character, so "0076" becomes "076" to fit the
                // three-digit field. The service code at 5F30 is cut the same way, so "0201"
                // becomes "201". The sequence number from 5F34 is stored unchanged.
                cardController.countE.writeString(country.isEmpty() ? "000" : country.substring(1));
                String sequence = ((EmvServiceProxy) chipKernel.service).readTrack("5F34");
                cardController.countA.writeString(sequence.isEmpty() ? "00" : sequence);
                String serviceCode = ((EmvServiceProxy) chipKernel.service).readTrack("5F30");
                if (serviceCode.isEmpty()) {
                    cardController.countB.writeString("000");
                } else {
                    cardController.countB.writeString(serviceCode.substring(1));
                }
                cardController.countD.writeString("00000000");
            }
        } catch (RemoteException e) {
            // No return follows fail(16). The card interface is therefore still set and, for flags
            // other than 1, CARD_READ_OK is still reported.
            CardController.LOG.error("EMVEventHandler.onReadRecord: ", e);
            cardController.stateMachine.fail(16);
        }
        if (CardController.isSpecialStatus(cardController, flag)) {
            cardController.stateMachine.setCardInterface(CardInterface.MAG);
        } else if (CardController.isOtherSpecialStatus(flag)) {
            cardController.stateMachine.setCardInterface(CardInterface.CLESS);
        } else {
            cardController.stateMachine.setCardInterface(CardInterface.CHIP);
        }
        // Flag 1 sets the interface but does not change the contactless reader status.
        if (flag != 1) {
            cardController.setCtlesStatus2(ReaderState.CARD_READ_OK);
        }
    }

    /**
     * Reads the "clss-ms-disabled" runtime setting. A Boolean applies to every AID. A String[] is
     * a list of prefixes checked with startsWith, so prefix "A000000004" matches AID
     * "A0000000041010". Any other value, including a missing one, gives false. The result is
     * logged on both return paths.
     */
    public final boolean isEmvOnly2(String aid) {
        boolean emvOnly;
        Object runtimeSetting = this.controller.config.params.get("clss-ms-disabled");
        if (runtimeSetting instanceof Boolean) {
            emvOnly = ((Boolean) runtimeSetting).booleanValue();
        } else {
            if (runtimeSetting instanceof String[]) {
                for (String prefix : (String[]) runtimeSetting) {
                    if (aid.startsWith(prefix)) {
                        emvOnly = true;
                        CardController.LOG.debug("isEmvOnly({}): {}", aid, Boolean.valueOf(emvOnly));
                        return emvOnly;
                    }
                }
            }
            emvOnly = false;
        }
        CardController.LOG.debug("isEmvOnly({}): {}", aid, Boolean.valueOf(emvOnly));
        return emvOnly;
    }

    /**
     * Reads the TVR from the kernel. If the read fails or the TVR is empty, nothing is shown and
     * the flag stays clear, so a later call tries again.
     */
    public final void notifyOfflinePinBlocked() {
        CardController cardController = this.controller;
        if (!this.pinBlockedNotified) {
            byte[] tvr;
            try {
                tvr = ContextProvider.hexToBytes(((EmvServiceProxy) cardController.chipKernel.service).readTrack("95"));
            } catch (RemoteException e) {
                CardController.LOG.error("EMVEventHandler.notifyOfflinePinBlocked#emv.getTLV('95'): ", e);
                tvr = null;
            }
            // TVR byte 3: PIN try limit exceeded
            if (tvr != null && tvr.length != 0 && ContextProvider.isBitSet(tvr[2], 6)) {
                cardController.callbacks.onShowMessage(9, null);
                this.pinBlockedNotified = true;
            }
        }
    }

    /**
     * Receives the kernel's candidate applications. It keeps those found in the AID table and, for
     * contactless, those within the transaction limit, and builds a display label for each. It
     * then either picks one by priority or shows a menu. reselect adds message 6 before
     * processing. Every early failure path ends in stateMachine.fail without showing anything.
     */
    public final void handleAppSelect(ArrayList list, boolean reselect) {
        CardController.LOG.trace("EMVEventHandler.onAppSelect: reselect {}; list size {}; list {}", Boolean.valueOf(reselect), Integer.valueOf(list.size()), list.toString());
        CardController cardController = this.controller;
        // Builds log text only. candidate.data2 is turned into a String here without a null check,
        // before the per-candidate checks below.
        StringBuffer stringBuffer = new StringBuffer("---------- Candidate AIDs ----------\n");
        for (int i = 0; i < list.size(); i++) {
            EmvTransactionData candidate = (EmvTransactionData) list.get(i);
            stringBuffer.append("Candidate ");
            stringBuffer.append(i);
            stringBuffer.append(": ");
            stringBuffer.append(ContextProvider.toHex(candidate.data1));
            stringBuffer.append(" - ");
            stringBuffer.append(new String(candidate.data2));
            stringBuffer.append("\n");
        }
        String candidatesText = stringBuffer.toString();
        CardController.LOG.trace("EMVEventHandler.onAppSelect: {}", candidatesText);
        // Priority selection starts as true only for contactless. Each kept option then requires
        // CTLSSELMODE "0", so a single kept option with another mode switches to the menu. Contact
        // cards always get the menu.
        boolean selectByPriority = cardController.cardType == 2;
        ArrayList<EmvTransactionData> options = new ArrayList<>();
        ExceptionSafePinpadCallbacks cardInterface = cardController.callbacks;
        if (reselect) {
            cardInterface.onShowMessage(6, null);
        }
        int size = list.size();
        String[] labels = new String[size];
        int labelCount = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            EmvTransactionData candidate = (EmvTransactionData) it.next();
            // Options without an AID table entry are skipped. Contactless options are also skipped
            // when the getTimeout() value exceeds their contactless transaction limit.
            ContentValues aidParameters = cardController.kernel.findAid(candidate.data1);
            if (aidParameters == null) {
                CardController.LOG.error("EMVEventHandler.onAppSelect: aidParameters is null");
                continue;
            }
            if (cardController.cardType == 2 && !AidTable.checkContactlessTransactionLimit(aidParameters, cardController.getTimeout())) {
                continue;
            }
            CardController.LOG.info("EMVEventHandler.onAppSelect: optionsList.add({})", ContextProvider.toHex(candidate.data1));
            options.add(candidate);
            if (cardController.cardType == 2) {
                selectByPriority &= aidParameters.getAsString("CTLSSELMODE").equals("0");
            }
            CardController.LOG.info("candidate.getLangPref = [{}]; candidate.getAppLabel = [{}]", candidate.data4 == null ? "<null>" : Arrays.toString(candidate.data4), candidate.data2 == null ? "<null>" : Arrays.toString(candidate.data2));
            // Each kept option fills exactly one label slot, so labels[i] always belongs to
            // options.get(i), which the menu below relies on.
            if (candidate.data2 == null || candidate.data2.length == 0) {
                CardController.LOG.info("Using label from table: [{}]", aidParameters.getAsString("DEFLABEL"));
                labels[labelCount] = aidParameters.getAsString("DEFLABEL");
                labelCount++;
            } else {
                byte[] addTermCaps = ContextProvider.hexToBytes(aidParameters.getAsString("ADDTRMCP"));
                // Same code-table mask as in handleReadRecord, taken here from each candidate's
                // own ADDTRMCP.
                int codeTables = ((addTermCaps[3] & 3) << 8) | (addTermCaps[4] & 0xff);
                CardController.LOG.info("tcti = {}", Integer.valueOf(codeTables));
                byte codeTableIndex = candidate.flag4;
                CardController.LOG.info("icti = {}", Integer.valueOf(codeTableIndex));
                if (codeTableIndex > 0 && (codeTables & (1 << (codeTableIndex - 1))) != 0) {
                    CardController.LOG.info("Decoding from charset ISO-8859-" + ((int) codeTableIndex));
                    // The slot is reserved before decoding, so a charset failure leaves a null
                    // label without shifting the later labels.
                    int index = labelCount;
                    labelCount++;
                    try {
                        // Preferred name if present, else the application label
                        byte[] name = candidate.data3.length == 0 ? candidate.data2 : candidate.data3;
                        labels[index] = new String(name, "ISO-8859-" + ((int) codeTableIndex));
                        CardController.LOG.info("Result: [{}]", labels[index]);
                    } catch (UnsupportedEncodingException e) {
                        CardController.LOG.error("EMVEventHandler.onAppSelect: charset error");
                    }
                } else {
                    labels[labelCount] = ContextProvider.toText(candidate.data2);
                    CardController.LOG.info("Result: [{}]", labels[labelCount]);
                    labelCount++;
                }
            }
        }
        // Contactless fails with 84 after reporting ERROR_GENERIC. Contact fails with 70.
        if (options.size() == 0) {
            CardController.LOG.error("EMVEventHandler.onAppSelect: no {} applications that matches criteria", cardController.cardType == 2 ? "cless" : "card");
            if (cardController.cardType == 2) {
                cardController.setCtlesStatus2(ReaderState.ERROR_GENERIC);
                cardController.stateMachine.fail(84);
                return;
            }
            cardController.stateMachine.fail(70);
            return;
        }
        if (selectByPriority) {
            CardController.LOG.info("EMVEventHandler.onAppSelect: high={}", (Object) null);
            EmvTransactionData highest = null;
            // A lower priority value wins; on a tie or worse, only a longer AID extending the current one wins
            candidates:
            for (EmvTransactionData option : options) {
                // For example, with current priority 1 and AID A0000000031010, an option with
                // priority 2 and an unrelated AID is skipped. An option with priority 1 and AID
                // A000000003101001 starts with the current AID and is longer, so it replaces it.
                // An option with priority 0 replaces it directly.
                if (highest != null && option.flag2 >= highest.flag2) {
                    byte[] optionAid = option.data1;
                    byte[] highestAid = highest.data1;
                    // When both hold the same array, the prefix test is skipped and the length
                    // check below rejects the option.
                    if (optionAid != highestAid) {
                        if (optionAid == null || highestAid == null) {
                            continue;
                        }
                        if (highestAid.length > optionAid.length) {
                            continue;
                        }
                        for (int i = 0; i < highestAid.length; i++) {
                            if (optionAid[i] != highestAid[i]) {
                                continue candidates;
                            }
                        }
                    }
                    if (option.data1.length <= highest.data1.length) {
                        continue;
                    }
                }
                CardController.LOG.info("EMVEventHandler.onAppSelect: high={}", ContextProvider.toHex(option.data1));
                highest = option;
            }
            if (highest == null) {
                CardController.LOG.error("EMVEventHandler.onAppSelect: null on high priority application");
                if (cardController.cardType == 2) {
                    cardController.setCtlesStatus2(ReaderState.ERROR_UNSASTIFIED_CONDITION);
                    cardController.stateMachine.fail(84);
                    return;
                }
                cardController.stateMachine.fail(70);
                return;
            }
            try {
                ((EmvServiceProxy) cardController.chipKernel.service).loadCaKey(TlvFactory.of("9F06", highest.data1).toString());
            } catch (RemoteException e) {
                CardController.LOG.error("EMVEventHandler.onAppSelect: ", e);
                cardController.stateMachine.fail(16);
            }
            return;
        }
        // One menu entry per kept option, in order; a null label is shown as empty text.
        ArrayList<String> menuLabels = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            menuLabels.add(labels[i] != null ? labels[i] : "");
        }
        String[] menuItems = menuLabels.toArray(new String[menuLabels.size()]);
        // Menu items and options are passed in the same order, so the index chosen in the callback
        // maps straight back to its option.
        cardInterface.onShowMenu(4, null, menuItems, new AppSelectCallback(this, menuItems, options));
    }

    /**
     * Runs once the kernel has selected an application. It looks up the AID row, writes the
     * acquirer, type and record fields, and sends DDOL and TDOL. It then builds one TLV list of
     * terminal parameters, shaped per kernel id, and sends it. Finally it derives the next
     * sequence counter from the ACQTAG table and sends the amount, date, time and counter event
     * data. Unsupported kernels and failed DOL setup stop before the lists are sent.
     */
    public final void handleFinalSelect(FinalSelectInfo finalSelectInfo) {
        CardController.LOG.trace("onFinalSelect: {}", String.format(Locale.US, "[aid: %s, pid: %s, kernel: %d]", ContextProvider.toHex(finalSelectInfo.aid), ContextProvider.toHex(finalSelectInfo.pid), Byte.valueOf(finalSelectInfo.kernelId)));
        CardController cardController = this.controller;
        // flagByte is reset to "0" before the lookup, so it is cleared even when the AID is not
        // found.
        cardController.flagByte.writeString(Integer.valueOf(0).toString());
        AidTable aidTable = cardController.kernel;
        ContentValues findAid = aidTable.findAid(finalSelectInfo.aid);
        this.selectedAidValues = findAid;
        if (findAid == null) {
            CardController.LOG.error("EMVEventHandler.onFinalSelect: aidParameters is null");
            if (cardController.cardType == 2) {
                cardController.setCtlesStatus2(ReaderState.ERROR_UNSASTIFIED_CONDITION);
                cardController.stateMachine.fail(84);
                return;
            }
            cardController.stateMachine.fail(70);
            return;
        }
        CardController.LOG.trace("onFinalSelect: aid selected: {}", this.selectedAidValues);
        // The acquirer code is also the key for the ACQTAG query that produces the sequence
        // counter.
        cardController.stateName = this.selectedAidValues.getAsString("ACQ");
        cardController.lengthPrefix.writeString(cardController.stateName);
        cardController.resultCode.writeString(this.selectedAidValues.getAsString("APPTYPE"));
        cardController.reserved.writeString(this.selectedAidValues.getAsString("RECIDX"));
        UemvWrapper chipKernel = cardController.chipKernel;
        if (cardController.cardType == 2) {
            try {
                if (finalSelectInfo.kernelId == 2) {
                    // For kernel 2, DF91820C is set to "01" before the DOLs. A remote error fails
                    // with 16 but processing continues.
                    CardController.LOG.trace("onFinalSelect: switching RRP on, return code {}", Integer.valueOf(((EmvServiceProxy) chipKernel.service).setDataField(2, "DF91820C", "01")));
                } else {
                    CardController.LOG.trace("onFinalSelect: RRP is off (Kernel ID {})", Byte.valueOf(finalSelectInfo.kernelId));
                }
            } catch (RemoteException e) {
                CardController.LOG.error("onFinalSelect#ew.emv.setTLV(KernelID.MASTER, EMVTag.DEF_TAG_M_RRP_SWITCH, 1)", e);
                cardController.stateMachine.fail(16);
            }
        }
        try {
            String ddol = ParcelableTypeAdapter.toDolString(this.selectedAidValues.getAsString("DDOLDEF"));
            int result;
            // An empty DDOL leaves result 0, so the TDOL check below sees only the TDOL's return
            // code. An empty TDOL leaves the DDOL's 0 in place. Either nonzero code ends the
            // method with fail(69).
            if (!ddol.isEmpty()) {
                result = ((EmvServiceProxy) chipKernel.service).setTransactionType(1, ddol);
                CardController.LOG.debug("onFinalSelect (ddol): {}, DDOL = {}", Integer.valueOf(result), ddol);
            } else {
                result = 0;
            }
            if (result != 0) {
                cardController.stateMachine.fail(69);
                return;
            }
            String tdol = ParcelableTypeAdapter.toDolString(this.selectedAidValues.getAsString("TDOLDEF"));
            if (!tdol.isEmpty()) {
                result = ((EmvServiceProxy) chipKernel.service).setTransactionType(2, tdol);
                CardController.LOG.debug("onFinalSelect (tdol): {}, TDOL = {}", Integer.valueOf(result), tdol);
            }
            if (result != 0) {
                cardController.stateMachine.fail(69);
                return;
            }
        } catch (RemoteException e) {
            CardController.LOG.error("onFinalSelect (failed to set DOLs): ", e);
            cardController.stateMachine.fail(16);
        }
        TlvList tlvList = new TlvList();
        // Contactless uses CTLSTRMCP for the terminal capabilities, contact uses TRMCAPAB. Later
        // steps change bytes of this array before it is sent as 9F33.
        byte[] terminalCaps = CardController.getBytesValue(this.selectedAidValues, cardController.cardType == 2 ? "CTLSTRMCP" : "TRMCAPAB");
        byte[] addTermCaps = CardController.getBytesValue(this.selectedAidValues, "ADDTRMCP");
        byte[] clessTermCaps = CardController.getBytesValue(this.selectedAidValues, "CTLSTRMCP");
        Integer issuerScript = Integer.valueOf(this.selectedAidValues.getAsString("CTLSISSSCR"));
        Integer mobileCvm = Integer.valueOf(this.selectedAidValues.getAsString("MOBCVM"));
        // MERCHID and TRMID are sent as the raw bytes of their text, while the other values go
        // through toBytes.
        tlvList.e(TlvFactory.of("9F1A", ContextProvider.toBytes(this.selectedAidValues.getAsString("TRMCNTRY"))));
        tlvList.e(TlvFactory.of("5F2A", ContextProvider.toBytes(this.selectedAidValues.getAsString("TRMCURR"))));
        tlvList.e(TlvFactory.of("5F36", ContextProvider.toBytes(this.selectedAidValues.getAsString("TRMCURREXP"))));
        tlvList.e(TlvFactory.of("9F16", this.selectedAidValues.getAsString("MERCHID").getBytes()));
        tlvList.e(TlvFactory.of("9F15", ContextProvider.toBytes(this.selectedAidValues.getAsString("MCC"))));
        tlvList.e(TlvFactory.of("9F1C", this.selectedAidValues.getAsString("TRMID").getBytes()));
        if (this.selectedAidValues.getAsInteger("APPTYPE").intValue() == 2 && finalSelectInfo.kernelId == 2) {
            // -33 clears bit 0x20 of the second capability byte, so 0xF8 becomes 0xD8.
            terminalCaps[1] = (byte) (terminalCaps[1] & (-33));
        }
        boolean emvOnly = isEmvOnly2(this.selectedAidValues.getAsString("AID"));
        // Terminal risk management data (9F1D)
        byte[] riskData = new byte[8];
        if (terminalCaps == null || terminalCaps.length != 3) {
            // This is the one failure in the method that throws instead of calling fail(). It
            // rejects any length other than exactly three bytes.
            throw new IllegalArgumentException("Invalid Terminal Capabilities");
        }
        if (ContextProvider.isBitSet(terminalCaps[1], 8)) {
            riskData[1] = (byte) (riskData[1] | 2);
        }
        if (ContextProvider.isBitSet(terminalCaps[1], 7)) {
            riskData[0] = (byte) (riskData[0] | 0x40);
            riskData[1] = (byte) (riskData[1] | 0x40);
        }
        if (ContextProvider.isBitSet(terminalCaps[1], 6)) {
            riskData[0] = (byte) (riskData[0] | 0x20);
            riskData[1] = (byte) (riskData[1] | 0x20);
        }
        if (ContextProvider.isBitSet(terminalCaps[1], 5)) {
            riskData[1] = (byte) (riskData[1] | 0x10);
        }
        if (ContextProvider.isBitSet(terminalCaps[1], 4)) {
            riskData[0] = (byte) (riskData[0] | 8);
            riskData[1] = (byte) (riskData[1] | 8);
        }
        riskData[0] = (byte) (riskData[0] | 4);
        if (emvOnly) {
            riskData[2] = (byte) (riskData[2] | 0x80);
        }
        tlvList.e(TlvFactory.of("9F1D", riskData));
        tlvList.e(TlvFactory.of("9F35", ContextProvider.toBytes(this.selectedAidValues.getAsString("TRMTYPE"))));
        tlvList.e(TlvFactory.of("9F1B", CardController.getBytesValue(this.selectedAidValues, "FLRLIMIT")));
        tlvList.e(TlvFactory.of("9F53", this.selectedAidValues.getAsString("TCC").getBytes()));
        tlvList.e(TlvFactory.of("9F40", addTermCaps));
        // Kernel 0 uses the contact action codes and sends the terminal capabilities unchanged.
        // Every other kernel uses the contactless action codes and, if supported, sends 9F33 after
        // its own adjustments.
        if (finalSelectInfo.kernelId == 0) {
            tlvList.e(TlvFactory.of("DF918110", CardController.getBytesValue(this.selectedAidValues, "TACDEF")));
            tlvList.e(TlvFactory.of("DF918111", CardController.getBytesValue(this.selectedAidValues, "TACDEN")));
            tlvList.e(TlvFactory.of("DF918112", CardController.getBytesValue(this.selectedAidValues, "TACONL")));
            tlvList.e(TlvFactory.of("9F33", terminalCaps));
        } else {
            tlvList.e(TlvFactory.of("DF918110", CardController.getBytesValue(this.selectedAidValues, "CTLSTACDEF")));
            tlvList.e(TlvFactory.of("DF918111", CardController.getBytesValue(this.selectedAidValues, "CTLSTACDEN")));
            tlvList.e(TlvFactory.of("DF918112", CardController.getBytesValue(this.selectedAidValues, "CTLSTACONL")));
            if (finalSelectInfo.kernelId == 4) {
                // -17 clears 0x10 in terminalCaps[1]. For other kernels, & 111 (0x6F) clears 0x80
                // and 0x10 in clessTermCaps[1], so 0xF8 becomes 0x68.
                terminalCaps[1] = (byte) (terminalCaps[1] & (-17));
                CardController.LOG.trace("onFinalSelect: for AMEX CTLS, disable the bits related to PIN offline from TC");
            } else {
                clessTermCaps[1] = (byte) (clessTermCaps[1] & 111);
            }
            if (finalSelectInfo.kernelId == 3) {
                tlvList.e(TlvFactory.of("DF8124", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSTRNLIM"))));
                tlvList.e(TlvFactory.of("DF8123", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSFLRLIM"))));
                tlvList.e(TlvFactory.of("DF8126", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSCVMLIM"))));
                tlvList.e(TlvFactory.of("9F66", TypefaceProvider.createFlagBytes(terminalCaps, isEmvOnly2(this.selectedAidValues.getAsString("AID")), finalSelectInfo.kernelId, mobileCvm, clessTermCaps, issuerScript, CardController.isExtendedAIDTableEnabled2(cardController))));
                // Clears the top bit of the third capability byte after 9F66 has been built from
                // the unchanged array.
                terminalCaps[2] = (byte) (terminalCaps[2] & Byte.MAX_VALUE);
            } else if (finalSelectInfo.kernelId == 2) {
                if (CardController.isExtendedAIDTableEnabled2(cardController)) {
                    // These entries exist only with the extended AID table. The two adjustFlagByte
                    // calls use the same inputs, so DF8118 and the risk bits below come from the
                    // same byte.
                    tlvList.e(TlvFactory.ofValue(clessTermCaps[0], "DF8117"));
                    tlvList.e(TlvFactory.ofValue(TypefaceProvider.adjustFlagByte(this.selectedAidValues.getAsString("APPTYPE"), clessTermCaps), "DF8118"));
                    tlvList.e(TlvFactory.ofValue(clessTermCaps[2], "DF811F"));
                    tlvList.e(TlvFactory.ofValue(mobileCvm.intValue() == 1 ? 32 : 0, "DF811B"));
                    byte adjustFlagByte = TypefaceProvider.adjustFlagByte(this.selectedAidValues.getAsString("APPTYPE"), clessTermCaps);
                    boolean clessEmvOnly = isEmvOnly2(this.selectedAidValues.getAsString("AID"));
                    // Three-byte risk data for this kernel. Byte 0 always gets 0x08 and gets 0x04
                    // when mobile CVM is 1. Byte 1 mirrors capability bits from terminalCaps[1].
                    // Byte 2 gets 0x80 for EMV-only AIDs. This later 9F1D is added after the
                    // eight-byte one built above.
                    byte[] clessRiskData = {0, 0, 0};
                    if (ContextProvider.isBitSet(adjustFlagByte, 7)) {
                        clessRiskData[0] = (byte) (clessRiskData[0] | 0x40);
                    }
                    if (ContextProvider.isBitSet(adjustFlagByte, 6)) {
                        clessRiskData[0] = (byte) (clessRiskData[0] | 0x20);
                    }
                    clessRiskData[0] = (byte) (clessRiskData[0] | 8);
                    if (mobileCvm.intValue() == 1) {
                        clessRiskData[0] = (byte) (clessRiskData[0] | 4);
                    }
                    if (ContextProvider.isBitSet(terminalCaps[1], 7)) {
                        clessRiskData[1] = (byte) (clessRiskData[1] | 0x40);
                    }
                    if (ContextProvider.isBitSet(terminalCaps[1], 6)) {
                        clessRiskData[1] = (byte) (clessRiskData[1] | 0x20);
                    }
                    if (ContextProvider.isBitSet(terminalCaps[1], 5)) {
                        clessRiskData[1] = (byte) (clessRiskData[1] | 0x10);
                    }
                    if (ContextProvider.isBitSet(terminalCaps[1], 4)) {
                        clessRiskData[1] = (byte) (clessRiskData[1] | 8);
                    }
                    if (ContextProvider.isBitSet(terminalCaps[1], 8)) {
                        clessRiskData[1] = (byte) (clessRiskData[1] | 2);
                    }
                    if (clessEmvOnly) {
                        clessRiskData[2] = (byte) (clessRiskData[2] | 0x80);
                    }
                    tlvList.e(TlvFactory.of("9F1D", clessRiskData));
                }
                tlvList.e(TlvFactory.of("DF8124", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSTRNLIM"))));
                // With the extended table, DF8125 uses its own CTLSMBTLIM limit. Without it,
                // DF8125 repeats the transaction limit used for DF8124.
                tlvList.e(TlvFactory.of("DF8125", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString(CardController.isExtendedAIDTableEnabled2(cardController) ? "CTLSMBTLIM" : "CTLSTRNLIM"))));
                tlvList.e(TlvFactory.of("DF8123", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSFLRLIM"))));
                tlvList.e(TlvFactory.of("DF8126", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSCVMLIM"))));
                tlvList.e(TlvFactory.ofValue(1, "DF918204"));
                if (isEmvOnly2(this.selectedAidValues.getAsString("AID"))) {
                    tlvList.e(TlvFactory.ofValue(1, "DF918201"));
                }
                // Sends the second capability byte with 0x08 cleared.
                tlvList.e(TlvFactory.ofValue(terminalCaps[1] & (-9), "DF918205"));
                tlvList.e(TlvFactory.ofValue(8, "DF918206"));
                tlvList.e(TlvFactory.of("9F6D", CardController.getBytesValue(this.selectedAidValues, "CTLSAPPVER")));
                terminalCaps[2] = (byte) (terminalCaps[2] & Byte.MAX_VALUE);
                // Together with the previous line, this clears 0x80 and 0x40 of the third byte, so
                // 0xC8 becomes 0x08.
                terminalCaps[2] = (byte) (terminalCaps[2] & 191);
                // The CVM limit is parsed as hexadecimal. With "5000" the limit is 20480, so a
                // getTimeout() value of 30000 clears 0x08 in terminalCaps[1]. A value at or below
                // the limit replaces the whole byte with 0x08, dropping its other bits.
                long cvmLimit = Long.parseLong(this.selectedAidValues.getAsString("CTLSCVMLIM"), 16);
                CardController.LOG.trace("onFinalSelect: amount = {}; cvmRequiredLimt={})", Long.valueOf(cardController.getTimeout()), Long.valueOf(cvmLimit));
                if (cardController.getTimeout() > cvmLimit) {
                    terminalCaps[1] = (byte) (terminalCaps[1] & (-9));
                } else {
                    terminalCaps[1] = 8;
                }
            } else if (finalSelectInfo.kernelId == 4) {
                tlvList.e(TlvFactory.of("DF8124", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSTRNLIM"))));
                tlvList.e(TlvFactory.of("DF8123", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSFLRLIM"))));
                tlvList.e(TlvFactory.of("DF8126", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSCVMLIM"))));
                tlvList.e(TlvFactory.ofValue(200, "9F6D"));
                boolean clessEmvOnly = isEmvOnly2(this.selectedAidValues.getAsString("AID"));
                int mobileCvmValue = mobileCvm;
                byte[] readerCaps;
                if (CardController.isExtendedAIDTableEnabled2(cardController)) {
                    // Extended-table reader capabilities start as D8 00 40 00. Mobile CVM 1 sets
                    // byte 1 to 0x80, 0x10 is always added, and bits from clessTermCaps add 0x40
                    // and 0x20. With mobile CVM 0 and no capability bits set, the result is D8 10
                    // 40 00.
                    readerCaps = new byte[]{-40, 0, 64, 0};
                    if (mobileCvmValue == 1) {
                        readerCaps[1] = (byte) -128;
                    }
                    readerCaps[1] = (byte) (readerCaps[1] | 0x10);
                    if (ContextProvider.isBitSet(clessTermCaps[1], 7)) {
                        readerCaps[1] = (byte) (readerCaps[1] | 0x40);
                    }
                    if (ContextProvider.isBitSet(clessTermCaps[1], 6)) {
                        readerCaps[1] = (byte) (readerCaps[1] | 0x20);
                    }
                } else {
                    // Without the extended table, byte 1 starts at 0x80 and takes bits from
                    // terminalCaps. For EMV-only AIDs, -65 clears 0x40 of byte 0, so 0xD8 becomes
                    // 0x98.
                    readerCaps = new byte[]{-40, -128, 64, 0};
                    if (ContextProvider.isBitSet(terminalCaps[1], 8)) {
                        readerCaps[1] = (byte) (readerCaps[1] | 0x10);
                    }
                    if (ContextProvider.isBitSet(terminalCaps[1], 7)) {
                        readerCaps[1] = (byte) (readerCaps[1] | 0x40);
                    }
                    if (ContextProvider.isBitSet(terminalCaps[1], 6)) {
                        readerCaps[1] = (byte) (readerCaps[1] | 0x20);
                    }
                    if (clessEmvOnly) {
                        readerCaps[0] = (byte) (readerCaps[0] & (-65));
                    }
                }
                tlvList.e(TlvFactory.of("9F6E", readerCaps));
                // Marks the kernel's second pass after the wait-card callback reported flag 3.
                if (this.secondTapPending) {
                    tlvList.e(TlvFactory.ofValue(1, "DF8130"));
                }
            } else if (finalSelectInfo.kernelId == 6) {
                tlvList.e(TlvFactory.of("DF8124", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSTRNLIM"))));
                tlvList.e(TlvFactory.of("DF8123", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSFLRLIM"))));
                tlvList.e(TlvFactory.of("DF8126", ContextProvider.toLimitBytes(this.selectedAidValues.getAsString("CTLSCVMLIM"))));
                tlvList.e(TlvFactory.of("9F66", TypefaceProvider.createFlagBytes(terminalCaps, isEmvOnly2(this.selectedAidValues.getAsString("AID")), finalSelectInfo.kernelId, mobileCvm, clessTermCaps, issuerScript, CardController.isExtendedAIDTableEnabled2(cardController))));
                terminalCaps[2] = (byte) (terminalCaps[2] & Byte.MAX_VALUE);
            } else if (finalSelectInfo.kernelId == -34 || finalSelectInfo.kernelId == 1 || finalSelectInfo.kernelId == 5 || finalSelectInfo.kernelId == 7) {
                CardController.LOG.error("onFinalSelect: Card not supported [{}]", Byte.valueOf(finalSelectInfo.kernelId));
                cardController.stateMachine.fail(62);
                return;
            } else {
                CardController.LOG.error("onFinalSelect: Unknown kernel type ({})", Byte.valueOf(finalSelectInfo.kernelId));
                cardController.stateMachine.fail(62);
                return;
            }
            // Added after the per-kernel changes, so the kernel receives the adjusted capabilities
            // rather than the configured ones.
            tlvList.e(TlvFactory.of("9F33", terminalCaps));
        }
        // Cleared before sending, so a failed send below still consumes the second-tap marker.
        this.secondTapPending = false;
        try {
            CardController.LOG.debug("onFinalSelect (AID): {}", tlvList.toString());
            ((EmvServiceProxy) chipKernel.service).setOnlineResult(finalSelectInfo.kernelId, tlvList.toString());
        } catch (RemoteException e) {
            CardController.LOG.error("onFinalSelect (failed to setTLVList): ", e);
            cardController.stateMachine.fail(16);
            return;
        }
        // Only the first ACQTAG row for this acquirer and tag 9F41 is used, with each column
        // copied as a string.
        String[] selectionArgs = {cardController.stateName, "9F41"};
        SQLiteDatabase readableDatabase = ((TerminalDbHelper) aidTable.aidStore.target).getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM ACQTAG WHERE ACQ = ? AND TAG = ?", selectionArgs);
        ContentValues acqTag;
        if (cursor.moveToFirst()) {
            acqTag = new ContentValues();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                acqTag.put(cursor.getColumnName(i), cursor.getString(i));
            }
        } else {
            acqTag = null;
        }
        cursor.close();
        // The database handle comes from the AID store's helper and is closed right after the
        // single query.
        readableDatabase.close();
        // Next transaction sequence counter, wrapping after eight digits
        int counter = (acqTag != null ? Integer.parseInt(acqTag.getAsString("VAL")) : 0) + 1;
        if (counter > 99999999) {
            counter = 1;
        }
        TextBuffer counterBuffer = IntegerValue.of(8);
        counterBuffer.writeString(Integer.valueOf(counter).toString());
        // IntegerValue.of(8) fixes the width, and CharFiller fills the remaining positions with
        // '0' so that 9F41 always has eight characters.
        CharFiller.of('0').fill(counterBuffer);
        this.transactionCounter = counterBuffer.readString();
        TlvList eventData = new TlvList();
        // Amount, date and time come from the controller's timeoutText, track2Text and track1Text
        // fields, and the other amount 9F03 is always twelve zeros.
        eventData.e(TlvFactory.of("9F02", ContextProvider.toBytes(cardController.timeoutText)));
        eventData.e(TlvFactory.of("9A", ContextProvider.toBytes(cardController.track2Text)));
        eventData.e(TlvFactory.of("9F21", ContextProvider.toBytes(cardController.track1Text)));
        eventData.e(TlvFactory.of("9F41", ContextProvider.toBytes(this.transactionCounter)));
        eventData.e(TlvFactory.of("9F03", ContextProvider.toBytes("000000000000")));
        eventData.e(TlvFactory.ofValue(0, "DF918104"));
        try {
            String transactionTypeValue = ((EmvServiceProxy) chipKernel.service).readTrack("9C");
            if (transactionTypeValue != null && !transactionTypeValue.isEmpty()) {
                // The kernel's 9C value replaces statusFlags with its first byte. An empty or null
                // value keeps the previous statusFlags.
                cardController.statusFlags = ContextProvider.hexToBytes(transactionTypeValue)[0];
            }
            eventData.e(TlvFactory.ofValue(cardController.statusFlags, "9C"));
            // A transaction type of 0x20 adds DF918102 with value 3.
            if (cardController.statusFlags == 32) {
                eventData.e(TlvFactory.ofValue(3, "DF918102"));
            }
            // Set before the send, so it reads true even when the call below fails.
            this.responseSent = true;
            CardController.LOG.trace("onFinalSelect: {}", eventData.toString());
            ((EmvServiceProxy) chipKernel.service).loadCaKey(eventData.toString());
        } catch (RemoteException e) {
            CardController.LOG.error("onFinalSelect (failed to responseEvent): ", e);
            cardController.stateMachine.fail(16);
        }
    }

    /**
     * Starts each transaction. It clears the per-transaction flags, creates zero-permit semaphores
     * so that any acquire blocks until a release, and clears the kernel's AIDs and certificates.
     * It then keeps only ICCSTD 3 AIDs, submits revoked certificates, and registers AIDs for
     * contact or contactless use. The AID table's list is replaced twice, so later lookups see
     * only the filtered rows.
     */
    public final void initEmv() {
        CardController.LOG.trace("EMVEventHandler.onInitEMV");
        this.pinBlockedNotified = false;
        this.responseSent = false;
        CardController cardController = this.controller;
        UemvWrapper uemvWrapper = cardController.chipKernel;
        cardController.waitSemaphore = new Semaphore(0);
        cardController.stopSemaphore = new Semaphore(0);
        try {
            CardController.LOG.debug("clearing AIDs and Certificates");
            ((EmvServiceProxy) uemvWrapper.service).getCardState();
            ((EmvServiceProxy) uemvWrapper.service).setTerminalParams(3, null);
        } catch (RemoteException e) {
            CardController.LOG.error("EMVEventHandler.onInitEMV (problem clearing): ", e);
            // A failed clear fails with 16 but does not stop the AID and certificate submission
            // below.
            cardController.stateMachine.fail(16);
        }
        AidTable aidTable = cardController.kernel;
        ArrayList<ContentValues> emvAids = new ArrayList<>();
        Iterator it = aidTable.aids.iterator();
        while (it.hasNext()) {
            ContentValues aidValues = (ContentValues) it.next();
            String standard = aidValues.getAsString("ICCSTD");
            try {
                // A non-numeric or missing ICCSTD throws NumberFormatException, which the
                // IllegalArgumentException catch handles, so that row is logged and dropped.
                if (Integer.parseInt(standard) == 3) {
                    emvAids.add(aidValues);
                }
            } catch (IllegalArgumentException e) {
                AidTable.LOG.warn("Invalid AID Standard ", e);
                AidTable.LOG.debug("AID with invalid AID Standard: {}", aidValues);
            }
        }
        aidTable.aids = emvAids;
        AidTable.LOG.trace("New AID List: {}", emvAids);
        UemvWrapper.logger.debug("Submitting Certificates");
        for (ContentValues certValues : (ArrayList<ContentValues>) aidTable.certRevocations) {
            UemvWrapper.logger.trace("cert: {}", certValues);
            EmvSecondaryParams emvSecondaryParams = new EmvSecondaryParams();
            try {
                // Index, RID and serial number are all parsed as hex. Any parse failure skips just
                // that certificate, and a send failure is logged without stopping the loop.
                byte capkIndex = (byte) Integer.parseInt(certValues.getAsString("CAPKIDX"), 16);
                byte[] rid = ContextProvider.hexToBytes(certValues.getAsString("RID"));
                byte[] serialNumber = ContextProvider.hexToBytes(certValues.getAsString("CERTSN"));
                emvSecondaryParams.flag = capkIndex;
                emvSecondaryParams.data1 = rid;
                emvSecondaryParams.data2 = serialNumber;
            } catch (Exception e) {
                UemvWrapper.logger.error("UEMVWrapper.submitRevokedCertificates (problem add {}): {}", certValues, e);
                continue;
            }
            try {
                ((EmvServiceProxy) uemvWrapper.service).setTerminalParams(1, emvSecondaryParams);
            } catch (RemoteException e) {
                UemvWrapper.logger.error("UEMVWrapper.submitRevokedCertificates (problem add Rec Cert): ", e);
            }
        }
        // Contact transactions register each remaining AID with mode 0, then an all-F entry, and
        // return without the contactless filtering below.
        if (cardController.cardType == 1) {
            UemvWrapper.logger.debug("Submitting AIDs");
            Iterator aidIterator = aidTable.aids.iterator();
            while (aidIterator.hasNext()) {
                ContentValues aidValues = (ContentValues) aidIterator.next();
                UemvWrapper.logger.trace("aid: {}", aidValues);
                String aid = aidValues.getAsString("AID");
                try {
                    ((EmvServiceProxy) uemvWrapper.service).selectApplication(0, aid);
                } catch (RemoteException e) {
                    UemvWrapper.logger.error("UEMVWrapper.submitEMV (problem add {}): {}", aidValues, e);
                }
            }
            try {
                ((EmvServiceProxy) uemvWrapper.service).selectApplication(0, "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
                return;
            } catch (RemoteException e) {
                UemvWrapper.logger.error("UEMVWrapper.submitEMV (problem add dummy): {}", e);
                return;
            }
        }
        long amount = cardController.getTimeout();
        AidTable.LOG.trace("Filtering Contactless AID...");
        ArrayList<ContentValues> clessAids = new ArrayList<>();
        for (ContentValues aidValues : (ArrayList<ContentValues>) aidTable.aids) {
            // Modes "0" and "7" are dropped, and only "7" is logged as an error. Other AIDs stay
            // only if the getTimeout() value is within their contactless limit.
            if (aidValues.getAsString("CTLSMODE").equals("0") || aidValues.getAsString("CTLSMODE").equals("7")) {
                if (aidValues.getAsString("CTLSMODE").equals("7")) {
                    AidTable.LOG.error("AID [{}] removed because it is *invalid* as Kernel Mode is '7'", aidValues);
                }
            } else if (AidTable.checkContactlessTransactionLimit(aidValues, amount)) {
                clessAids.add(aidValues);
            } else {
                AidTable.LOG.warn("AID [{}] removed because its not valid for this amount", aidValues);
            }
        }
        aidTable.aids = clessAids;
        AidTable.LOG.trace("New AID List: {}", clessAids);
        UemvWrapper.logger.debug("Submitting Cless AIDs");
        for (ContentValues aidValues : (ArrayList<ContentValues>) aidTable.aids) {
            UemvWrapper.logger.trace("aid: {}", aidValues);
            String clessMode = aidValues.getAsString("CTLSMODE");
            String aid = aidValues.getAsString("AID");
            try {
                // Contactless kernel mode decides the kernel the AID is registered with
                switch (clessMode) {
                    case "1":
                    case "2":
                        ((EmvServiceProxy) uemvWrapper.service).selectApplication(3, aid);
                        break;
                    case "3":
                    case "4":
                        ((EmvServiceProxy) uemvWrapper.service).selectApplication(2, aid);
                        break;
                    case "5":
                    case "6":
                        ((EmvServiceProxy) uemvWrapper.service).selectApplication(4, aid);
                        break;
                    case "8":
                    case "9":
                        ((EmvServiceProxy) uemvWrapper.service).selectApplication(6, aid);
                        break;
                    default:
                        break;
                }
            } catch (RemoteException e) {
                UemvWrapper.logger.error("UEMVWrapper.submitCless (problem add {}): {}", aidValues, e);
            }
        }
    }

    /**
     * NOT_READY is reported first for every flag, and flag 0 does nothing more. Flag 1 reports
     * ERROR_GENERIC and fails with 83. Flag 3 marks a pending second tap and fails with 86. Flag 2
     * starts a contactless-only card search. Any other flag fails with 40.
     */
    public final void handleWaitCard(int flag) {
        CardController.LOG.trace("onWaitCard: flag {}", Integer.valueOf(flag));
        this.controller.setCtlesStatus2(ReaderState.NOT_READY);
        CardController cardController = this.controller;
        if (flag != 0) {
            if (flag == 1) {
                cardController.setCtlesStatus2(ReaderState.ERROR_GENERIC);
                cardController.stateMachine.fail(83);
            } else if (flag == 3) {
                this.secondTapPending = true;
                cardController.stateMachine.fail(86);
            } else if (flag == 2) {
                CardController.LOG.trace("Searching for Card to Process SecondTap");
                cardController.callbacks.onShowMessage(16, null);
                // The timeout comes from the controller and is used both for the search and in the
                // error log.
                int searchTimeout = CardController.getSearchCardTimeout2(cardController);
                try {
                    Bundle bundle = new Bundle();
                    // Only the RF reader is enabled for the second tap, and CardSearchListener
                    // receives the result with mode 1.
                    bundle.putBoolean("supportMagCard", false);
                    bundle.putBoolean("supportICCard", false);
                    bundle.putBoolean("supportRFCard", true);
                    ((EmvServiceProxy) cardController.chipKernel.service).startSearchCard(bundle, searchTimeout, new CardSearchListener(this, 1));
                } catch (RemoteException e) {
                    // Packs the arguments into an array so that the logger can format the three
                    // placeholders and the trailing exception.
                    Object[] logArgs = new Object[4];
                    logArgs[0] = cardController.extras;
                    logArgs[1] = Integer.valueOf(searchTimeout);
                    logArgs[2] = cardController.autoAction;
                    logArgs[3] = e;
                    CardController.LOG.error("emv.searchCard({}, {}, {}): {}", logArgs);
                    cardController.stateMachine.fail(16);
                    return;
                }
            } else {
                cardController.stateMachine.fail(40);
            }
        }
    }
}
