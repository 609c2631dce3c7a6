/*
 * Wraps a device PaymentApi kernel for the payment flow listener inherited from
 * PaymentFlowAdapter. The setters and init wire in the device APIs and the terminal info, and
 * loadTables feeds AIDs and CAPKs to the kernel. pay clears the per-payment fields in startFlow
 * and starts the kernel, which then calls the EmvCallback methods. Application selection fixes
 * currentBrandData and the transaction type, and onlineProc builds a PaymentInfo from that state
 * and returns the listener's online answer. payWithTracks does not start the kernel: onMagFlow
 * looks up the brand, goes online and reports the result itself.
 */
package br.com.calnolio.selvetix.emv;

import br.com.calnolio.payment.domain.PaymentFlowAdapter;
import br.com.calnolio.payment.domain.constants.EmvTags;
import br.com.calnolio.payment.domain.analytics.AnalyticsTimesEvent;
import br.com.calnolio.payment.domain.datamodel.Aid;
import br.com.calnolio.payment.domain.datamodel.BrandData;
import br.com.calnolio.payment.domain.datamodel.CachedTransInfo;
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.datamodel.Installment;
import br.com.calnolio.payment.domain.datamodel.KeyTableInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.payment.domain.datamodel.PinCryptInfo;
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig;
import br.com.calnolio.payment.domain.datamodel.PrinterBuffer;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.datamodel.TerminalInfo;
import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo;
import br.com.calnolio.payment.domain.datamodel.TransactionTypeInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.payment.domain.exception.PalException;
import br.com.calnolio.payment.domain.interfaces.DetectCardListener;
import br.com.calnolio.payment.domain.enums.AuthMethodEnum;
import br.com.calnolio.payment.domain.interfaces.InternalFlow;
import br.com.calnolio.payment.domain.interfaces.PaymentApi;
import br.com.calnolio.payment.domain.interfaces.PrintCallback;
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener;
import br.com.calnolio.payment.domain.interfaces.RemoveCardListener;
import br.com.calnolio.payment.domain.interfaces.device.InstallerApi;
import br.com.calnolio.payment.domain.interfaces.device.NetworkApi;
import br.com.calnolio.payment.domain.interfaces.device.PrinterApi;
import br.com.calnolio.payment.domain.interfaces.device.SettingsApi;
import br.com.calnolio.payment.domain.pin.PinLayoutHandler;
import br.com.calnolio.payment.domain.utils.KtUtils;
import br.com.calnolio.payment.domain.utils.Utils;
import br.com.calnolio.selvetix.emv.extensions.ExtSelveTixWrapperKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The terminal's payment flow adapter, loaded by PAL by class name. It drives the device's
 * PaymentApi (the EMV kernel) and answers its EmvCallback requests through the payment flow
 * listener: card detection, application selection (checked against the brand table), PIN entry,
 * online processing and the final result.
 */
public class SelveTixWrapper extends PaymentFlowAdapter implements PaymentApi.EmvCallback {

    /**
     * Used here only to log errors from the card removal listener.
     */
    public static final Logger logger = LoggerFactory.getLogger("SelveTixWrapper");

    /**
     * Only its main handler is used, to clear pending callbacks and messages in removeCallbacks.
     */
    private final PinLayoutHandler pinLayoutHandler;
    /**
     * Set by setPaymentApi. pay, cancelCardRead, readCardInfo, detectCard, loadTables and the TLV
     * reads call it without a null check, so it must be set before them.
     */
    private PaymentApi paymentApi;
    private NetworkApi networkApi;
    private SettingsApi settingsApi;
    private PrinterApi printerApi;
    private InstallerApi installerApi;

    /**
     * Stored by init. paymentInfoBuilder takes the merchant id from it, or null if init has not
     * run.
     */
    private TerminalInfo terminalInfo;
    /**
     * A copy of the last loaded AID list, replaced on each loadTables call. It is used to find a
     * card label when the card gives none.
     */
    private List<Aid> loadedAids = new ArrayList<>();
    /**
     * Starts from the terminal info in init, can be overridden by enableMagStripeFallback, and is
     * returned by both isMagStripeFallbackEnabled and hasFallbackEnabled.
     */
    private boolean magStripeFallbackEnabled;

    /**
     * Per-payment state, from amount to captureMode, read by the kernel callbacks; startFlow
     * clears all of it except amount, which it overwrites.
     */
    private int amount;
    private TransTypeEnum transType;
    private Installment installment;
    private boolean dccEnabled;
    private CardInfo.CaptureModeEnum captureMode;
    /** Set by the application selection check; null until the card's brand is known. */
    BrandData currentBrandData;

    /**
     * The payment APIs are not set here; they arrive later through the setters.
     */
    public SelveTixWrapper(PinLayoutHandler pinLayoutHandler) {
        this.pinLayoutHandler = pinLayoutHandler;
    }

    public PaymentApi getPaymentApi() {
        return paymentApi;
    }

    public BrandData getCurrentBrandData() {
        return currentBrandData;
    }

    @Override
    public void setPaymentApi(PaymentApi newApi) {
        this.paymentApi = newApi;
        // The device answers table loads and card removal through these from the start, not only
        // once a payment runs.
        if (newApi != null) {
            newApi.setCallback(this);
            // Removal events go straight to the payment listener, while errors in card removal are
            // only logged and do not reach it.
            newApi.setCardRemoval(new InternalFlow.RemoveCardListener() {
                @Override public void onRemoveCard() { paymentListener.onRemoveCard(); }
                @Override public void onCardRemoved() { paymentListener.onCardRemoved(); }
                @Override public void onError(Throwable error) { logger.error("card removal", error); }
            });
        }
    }

    @Override
    public void setNetworkApi(NetworkApi newApi) {
        this.networkApi = newApi;
    }

    @Override
    public void setSettingsApi(SettingsApi newApi) {
        this.settingsApi = newApi;
    }

    @Override
    public void setPrinterApi(PrinterApi newApi) {
        this.printerApi = newApi;
    }

    @Override
    public void setInstallerApi(InstallerApi newApi) {
        this.installerApi = newApi;
    }

    /**
     * The terminal info reaches the kernel only if setPaymentApi ran before init, because
     * setPaymentApi does not pass it on.
     */
    @Override
    public void init(TerminalInfo terminalInfo) {
        super.init(terminalInfo);
        this.terminalInfo = terminalInfo;
        this.magStripeFallbackEnabled = terminalInfo.isMagStripeFallbackEnabled();
        if (paymentApi != null) {
            paymentApi.setTerminalInfo(terminalInfo);
        }
    }

    /**
     * The kernel is finished before the parent's own finish runs.
     */
    @Override
    public void finish() {
        if (paymentApi != null) {
            paymentApi.finish();
        }
        super.finish();
    }

    /**
     * Replaces the amount during a flow; inputAmount, getCurrentAmount and later PaymentInfo
     * builds all read this field.
     */
    @Override
    public void updateAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Clears everything a previous payment left, so the brand, capture mode and DCC flag of one
     * card never reach the next one. transType may stay null here.
     */
    private void startFlow(int amount, TransTypeEnum transType, Installment installment) {
        this.amount = amount;
        this.transType = transType;
        this.installment = installment;
        // A null brand makes requiredTags fall back to the standard tags and requiredCaptureTags
        // return an empty array until a brand is chosen.
        this.currentBrandData = null;
        this.captureMode = null;
        this.dccEnabled = false;
    }

    /**
     * The callback is registered again after resetControlVars and before process, so the kernel's
     * requests come back to this wrapper.
     */
    @Override
    public void pay(int amount, TransTypeEnum transType, Installment installment) throws PalException {
        startFlow(amount, transType, installment);
        paymentApi.resetControlVars();
        paymentApi.setCallback(this);
        paymentApi.process();
    }

    @Override
    public void payWithTracks(int amount, TransTypeEnum transTypeEnum, Installment installmentData, String[] mergedTrack, Boolean useMagStripeForEc) {
        startFlow(amount, transTypeEnum, installmentData);
        // The Boolean is passed as onMagFlow's DCC flag, and null counts as false. readCard is
        // false because the tracks were read already.
        onMagFlow(mergedTrack, false, useMagStripeForEc != null && useMagStripeForEc);
    }

    /**
     * The only kernel call here guarded against a missing PaymentApi.
     */
    @Override
    public void stopPayment() {
        if (paymentApi != null) {
            paymentApi.stopProcess();
        }
    }

    @Override
    public void cancelCardRead() {
        paymentApi.cancelCardRead();
    }

    @Override
    public void readCardInfo(ReadCardInfoListener listener) {
        paymentApi.readCardInfo(listener);
    }

    @Override
    public void detectCard(DetectCardListener listener, boolean emvSupported) {
        paymentApi.detectCard(listener, emvSupported);
    }

    @Override
    public void handleRemoveCard(RemoveCardListener listener) {
        paymentApi.detectCardRemoval(listener);
    }

    /**
     * A null token makes the handler drop every pending callback and message, not only those this
     * class posted.
     */
    @Override
    public void removeCallbacks() {
        pinLayoutHandler.getMainHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public String getCurrentKSN() {
        return paymentApi.getCurrentKSN();
    }

    @Override
    public void loadTables(KeyTableInfo tableInfo) {
        // The copy is kept before the kernel gets the list, so the label lookup in
        // checkApplicationSelection uses the same AIDs.
        loadedAids = new ArrayList<>(tableInfo.getAidList());
        paymentApi.addAidList(tableInfo.getAidList());
        paymentApi.addCapkList(tableInfo.getCapkList());
    }

    @Override
    public void enableMagStripeFallback(boolean useMag) {
        magStripeFallbackEnabled = useMag;
    }

    @Override
    public boolean isMagStripeFallbackEnabled() {
        return magStripeFallbackEnabled;
    }

    /**
     * False when no printer API was set, so callers can check this before print, which does not
     * check.
     */
    @Override
    public boolean hasPrinterSupport() {
        return printerApi != null && printerApi.hasPrinterSupport();
    }

    @Override
    public void print(PrinterBuffer printerBuffer, PrintCallback printCallback) {
        printerApi.print(printerBuffer, printCallback);
    }

    // ---- EmvCallback: the kernel's requests while a chip or contactless card is processed ----

    @Override
    public int appSel(CandidateAppInfo[] candidateAppInfos) {
        // The listener's answer goes back to the kernel unchanged.
        return paymentListener.onTransAppSelection(Arrays.asList(candidateAppInfos));
    }

    @Override
    public int inputAmount() {
        // The listener is only told that an amount is needed; this call still returns the current
        // value, such as 0. A new amount reaches later reads through updateAmount.
        if (amount <= 0) {
            paymentListener.onAmountRequired();
        }
        return amount;
    }

    @Override
    public void insertCard(boolean isContactlessEnabled) {
        paymentListener.onCardDetection(isContactlessEnabled);
    }

    @Override
    public void insertPassword(boolean isPinOffline, int remainingPinTries) {
        PinLayoutConfig layout = paymentListener.onInsertPassword(isPinOffline, remainingPinTries,
                paymentApi.isPedCustomAsteriskSupported());
        // A layout from the listener is used in place of the default one; null keeps the device's
        // default PIN layout.
        if (layout != null) {
            paymentApi.setPinDefaultLayoutUsage(false, layout);
        } else {
            paymentApi.setPinDefaultLayoutUsage(true);
        }
    }

    /** The standard field 55 tags, plus the brand's extra chip tags and, for contactless, its extra PICC tags. */
    @Override
    public String[] requiredTags(CardInfo.CaptureModeEnum captureMode) {
        // A LinkedHashSet keeps the standard tags first and in order and drops duplicates. A brand
        // tag already in the standard list appears once, in its standard place. The captureMode
        // parameter, not the field, decides whether PICC tags are added.
        Set<String> tags = new LinkedHashSet<>(Arrays.asList(EmvTags.STANDARD_EMV_TAGS_BYTE_55));
        if (currentBrandData != null) {
            if (currentBrandData.getExtraIccRelatedTags() != null) {
                tags.addAll(Arrays.asList(currentBrandData.getExtraIccRelatedTags()));
            }
            if (captureMode == CardInfo.CaptureModeEnum.PICC && currentBrandData.getExtraPiccRelatedTags() != null) {
                tags.addAll(Arrays.asList(currentBrandData.getExtraPiccRelatedTags()));
            }
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Empty rather than null when no brand is chosen yet or the brand has no capture tags.
     */
    @Override
    public String[] requiredCaptureTags() {
        if (currentBrandData == null || currentBrandData.getCaptureRelatedTags() == null) {
            return new String[0];
        }
        return currentBrandData.getCaptureRelatedTags();
    }

    /**
     * The selected application must belong to a known brand: its brand data is kept for the rest
     * of the flow and the application is told to the listener. An unknown card ends with false.
     */
    @Override
    public boolean checkApplicationSelection(String selectedAid, String pan, String cardAppLabel) {
        BrandData brand = getBrand(selectedAid, pan);
        if (brand == null) {
            return false;
        }
        currentBrandData = brand;
        // A type given to pay wins; the brand's type is used only when none was given.
        if (transType == null) {
            transType = brand.getTransType();
        }
        // An empty label counts as missing, just as null does, and then the label comes from the
        // loaded AID list.
        String label = cardAppLabel != null && !cardAppLabel.isEmpty()
                ? cardAppLabel : KtUtils.getAppLabelByLoadedAid(selectedAid, loadedAids);
        paymentListener.onTransAppSelected(TransAppSelectedInfo.builder()
                .brandName(brand.getBrandName())
                .brandId(brand.getBrandId())
                .aid(selectedAid)
                .cardAppLabel(label)
                .build());
        return true;
    }

    /** The CVM list itself is applied by the kernel; nothing is kept here. */
    @Override
    public void checkCvmRules(String chipTlvList, Long cvmLimit) {
    }

    /**
     * In a chip payment dccEnabled stays false from startFlow, so only onMagFlow with its DCC flag
     * set reaches the listener here.
     */
    @Override
    public void getDcc(String pan, CardInfo.CaptureModeEnum captureMode) {
        if (dccEnabled) {
            paymentListener.onGetDccInfo(pan, captureMode);
        }
    }

    @Override
    public boolean hasFallbackEnabled() {
        return magStripeFallbackEnabled;
    }

    /**
     * Builds the payment from the card's EMV data and the encrypted PIN and hands it to the
     * listener for online authorization; its answer goes back to the kernel.
     */
    @Override
    public PaymentOnlineResult onlineProc(PinCryptInfo pinCryptInfo) {
        // The capture mode is stored before the builder runs, because isIccCard compares this
        // field with ICC.
        captureMode = pinCryptInfo.getCaptureMode();
        PaymentInfo.PaymentInfoBuilder builder = paymentInfoBuilder(pinCryptInfo)
                .isIccCard(captureMode == CardInfo.CaptureModeEnum.ICC)
                .cardPan(ExtSelveTixWrapperKt.getPan(this))
                .cardExpireDate(ExtSelveTixWrapperKt.getExpiryDate(this))
                .cardHolderName(ExtSelveTixWrapperKt.getCardHolderName(this))
                .cardSequenceNumber(ExtSelveTixWrapperKt.getCardSequenceNumber(this))
                .cardTrack2Data(ExtSelveTixWrapperKt.getTrack2Data(this))
                .transactionCurrencyCode(ExtSelveTixWrapperKt.getTransactionCurrencyCode(this))
                .iccRelatedData(ExtSelveTixWrapperKt.getAllIccRelatedData(this, pinCryptInfo));
        return paymentListener.onOnlineProcessing(builder.build());
    }

    /** Online processing of a card read earlier, from its cached data. */
    @Override
    public PaymentOnlineResult passiveOnlineProc(String chipTlvList, CachedTransInfo transInfo, PinCryptInfo pinCryptInfo) {
        // Same as onlineProc, but the card fields come from the cached info and the chip data is
        // chipTlvList as given, not read again from the kernel.
        captureMode = pinCryptInfo.getCaptureMode();
        PaymentInfo.PaymentInfoBuilder builder = paymentInfoBuilder(pinCryptInfo)
                .isIccCard(captureMode == CardInfo.CaptureModeEnum.ICC)
                .cardPan(transInfo.getPan())
                .cardExpireDate(transInfo.getExpiryDate())
                .cardHolderName(transInfo.getCardHolderName())
                .cardSequenceNumber(transInfo.getCardSequenceNumber())
                .cardTrack2Data(transInfo.getTrack2Data())
                .transactionCurrencyCode(transInfo.getTransCurrencyCode())
                .iccRelatedData(chipTlvList);
        return paymentListener.onOnlineProcessing(builder.build());
    }

    /**
     * The amount goes as a decimal string: 1500 gives "1500". With no installment the count is 1
     * and there is no interest, and the type falls back to CREDIT when none was set.
     */
    private PaymentInfo.PaymentInfoBuilder paymentInfoBuilder(PinCryptInfo pinCryptInfo) {
        PaymentInfo.PaymentInfoBuilder builder = PaymentInfo.builder()
                .amount(String.valueOf(amount))
                .cardEntryMode(pinCryptInfo.getCaptureMode())
                .transactionType(getCurrentTransactionType())
                .encryptedPin(pinCryptInfo.getEncryptedPin())
                .ksn(pinCryptInfo.getKsn())
                .merchantId(terminalInfo != null ? terminalInfo.getMerchantId() : null)
                .installmentsCount(installment != null ? installment.getCount() : 1)
                .installmentsIsWithInterest(installment != null && installment.isWithInterest());
        // A null auth method leaves the builder's own default in place.
        if (pinCryptInfo.getAuthMethodEnum() != null) {
            builder.authMethodEnum(pinCryptInfo.getAuthMethodEnum());
        }
        return builder;
    }

    @Override
    public void reTapCard() {
        paymentListener.onCardReTap();
    }

    @Override
    public int getCurrentAmount() {
        return amount;
    }

    @Override
    public void cardInsertedOrSwiped(boolean isIccCard) {
        paymentListener.onCardDetected(isIccCard);
    }

    /**
     * A swiped card: the tracks give the PAN, the PAN gives the brand, and the payment goes online
     * with the tracks. The listener's online result decides the outcome: approved gives 0, any other
     * answer -8 with the host's result code.
     */
    @Override
    public void onMagFlow(String[] tracks, boolean readCard, boolean isDccEnabled) {
        // Every outcome below, including a brand or track failure, ends in one onResult call
        // through the catch. Only PalException is turned into a result here.
        this.dccEnabled = isDccEnabled;
        captureMode = CardInfo.CaptureModeEnum.MAG;
        try {
            // The parsed card array is read as PAN, holder name and expiry date at indexes 0 to 2.
            // The cleaned tracks are read as tracks 1 to 3, so both need at least three entries.
            String[] cleanTracks = Utils.removeInvalidTracks(tracks);
            String[] card = Utils.parseAndValidateTracks(cleanTracks);
            BrandData brand = getBrandDataByPan(card[0]);
            if (brand == null) {
                // The brand lookup failure is raised so that the catch below reports its codes
                // through onResult.
                throw new PalException(-4, -42);
            }
            currentBrandData = brand;
            // With no type given, the first candidate application's type is used, or CREDIT if the
            // brand has no candidates.
            if (transType == null) {
                transType = brand.getCandidateAppInfoList().isEmpty() ? TransTypeEnum.CREDIT
                        : brand.getCandidateAppInfoList().get(0).getTransTypeEnum();
            }
            // The brand found by the PAN is told to the listener, as a chip card's application is.
            paymentListener.onTransAppSelected(TransAppSelectedInfo.builder().brandName(brand.getBrandName()).brandId(brand.getBrandId())
                    .transactionTypeInfo(TransactionTypeInfo.builder().transTypeEnum(transType).build()).build());
            // A swipe is reported as a non-ICC card only after the brand is known, before DCC and
            // going online.
            paymentListener.onCardDetected(false);
            getDcc(card[0], CardInfo.CaptureModeEnum.MAG);
            // No PIN is taken on a swiped card: the cardholder signs.
            PaymentInfo paymentInfo = paymentInfoBuilder(new PinCryptInfo(null, null, CardInfo.CaptureModeEnum.MAG, AuthMethodEnum.SIGNATURE))
                    .isIccCard(false)
                    .cardPan(card[0])
                    .cardHolderName(card[1])
                    .cardExpireDate(card[2])
                    .cardTrack1Data(cleanTracks[0])
                    .cardTrack2Data(cleanTracks[1])
                    .cardTrack3Data(cleanTracks[2])
                    .build();
            PaymentOnlineResult online = paymentListener.onOnlineProcessing(paymentInfo);
            // Only an APPROVED answer gives code 0. A null answer or any other result gives -8,
            // with the host's result code as the message, or null when there was no answer.
            onResult(online != null && online.getOnlineResult() == PaymentOnlineResult.OnlineResultEnum.APPROVED
                    ? new Result(0, 0, "")
                    : new Result(-8, 0, online != null ? online.getResultCode() : null));
        } catch (PalException e) {
            // The exception's code and category become the result, as in the -4 / -42 case raised
            // above.
            onResult(new Result(e.getCode(), e.getCategoryCode(), e.getMessage()));
        }
    }

    @Override
    public void onResult(Result paymentResult) {
        paymentListener.onResult(paymentResult);
    }

    /**
     * Callers always get a type: CREDIT until a type is given or found from the brand.
     */
    @Override
    public TransTypeEnum getCurrentTransactionType() {
        return transType != null ? transType : TransTypeEnum.CREDIT;
    }

    /** Drawing the PIN layout is left to the device's own PIN screen. */
    @Override
    public void showDefaultPinLayout(PinLayoutConfig pinLayoutConfig, boolean handleFullscreen) {
    }

    /**
     * Time events are dropped when no analytics listener is set.
     */
    @Override
    public void onTimeEvent(String event, AnalyticsTimesEvent.Type type, long time) {
        if (analyticsListener != null) {
            analyticsListener.onTimeEvent(event, type, time);
        }
    }

    /**
     * These PIN display callbacks have empty bodies, so this class keeps no count of PIN digits.
     */
    @Override
    public void showPinContainer() {
    }

    @Override
    public void erasePinData() {
    }

    @Override
    public void incrementPinData() {
    }

    @Override
    public void removePinData() {
    }

    // ---- TLV reads ----

    /** The TLV string of all the given tags, read in one request. */
    public String getTlvFromAllTags(String[] tags) {
        return paymentApi.getTLVByEmvTags(tags);
    }

    /** The TLV string of the given tags, leaving out those the filter matches. */
    public String getTlvFromTags(String[] tags, Function1<String, Boolean> exclude) {
        // The requested tags keep the given order, and exclude is called once per tag. With tags
        // A, B and C and a filter matching only B, the kernel is asked for A and C.
        List<String> kept = new ArrayList<>();
        for (String tag : tags) {
            if (!exclude.invoke(tag)) {
                kept.add(tag);
            }
        }
        return paymentApi.getTLVByEmvTags(kept.toArray(new String[0]));
    }
}
