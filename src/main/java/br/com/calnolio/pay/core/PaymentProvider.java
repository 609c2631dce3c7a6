/*
 * Connects an app-facing payment listener to a card payment adapter and a QR-code payment flow,
 * both of which call back into one internal listener. Status events (card detected, removed,
 * re-tap, amount required) are forwarded straight to the app's listener. Prompts that need an
 * answer block the flow thread: each obtains a fresh lock, notifies the app, and waits until the
 * app answers through the callback object or stopPayment releases it. Answers are kept in
 * per-payment fields, which are cleared at the start of each payment. setPaymentFlowListener must
 * be called before any payment starts, because the listener, result executor and QR flow wiring
 * are all set up there.
 */
package br.com.calnolio.pay.core;

import kotlin.text.StringsKt;

import android.content.Context;

import br.com.calnolio.pay.core.callbacks.paymentflowlistener.OnResultExecutor;
import br.com.calnolio.pay.core.helper.TerminalSettingsManagerHelper;
import br.com.calnolio.payment.domain.PaymentFlowAdapter;
import br.com.calnolio.payment.domain.datamodel.Aid;
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.datamodel.DccInfo;
import br.com.calnolio.payment.domain.datamodel.Installment;
import br.com.calnolio.payment.domain.datamodel.KeyTableInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.payment.domain.exception.PalException;
import br.com.calnolio.payment.domain.factory.FlowLockProvider;
import br.com.calnolio.payment.domain.interfaces.AnalyticsListener;
import br.com.calnolio.payment.domain.interfaces.DetectCardListener;
import br.com.calnolio.payment.domain.interfaces.FlowLocker;
import br.com.calnolio.payment.domain.interfaces.InternalFlow;
import br.com.calnolio.payment.domain.interfaces.PaymentFlowCallback;
import br.com.calnolio.payment.domain.interfaces.PaymentFlowListener;
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener;
import br.com.calnolio.payment.domain.interfaces.RemoveCardListener;
import br.com.calnolio.payment.domain.paymentflow.qrcode.PaymentQRCodeFlow;
import br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap.BitmapWrapper;
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.InputQRCodeResult;
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.TransactionData;
import br.com.calnolio.payment.domain.utils.Utils;
import br.com.calnolio.selvetix.hal.api.settings.Settings;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaymentProvider {
    private static Logger logger = LoggerFactory.getLogger(PaymentProvider.class.getSimpleName());
    /**
     * Handed to the app in setPaymentFlowListener; the app calls its setters to answer blocking
     * prompts.
     */
    PaymentFlowCallback paymentFlowCallback;
    /**
     * App-facing listener; it is null until setPaymentFlowListener runs, and every forwarded event
     * and error result goes through it.
     */
    PaymentFlowListener paymentFlowListener;

    private PaymentFlowAdapter paymentFlowAdapter;
    private FlowLockProvider flowLockProvider;
    /**
     * The lock for the prompt that is currently waiting. Each blocking prompt replaces it with a
     * fresh one, so setters and stopPayment always release the latest prompt.
     */
    private FlowLocker flowLocker = null;

    /**
     * The fields from here to terminalSettingsManager hold the app's answers: a setter writes one,
     * and the blocked prompt reads it after its lock is released.
     */
    private TransactionData transactionData;
    private PinLayoutConfig pinLayoutConfigSelected;
    private Installment installmentSelected;

    private int appSelected;
    private InputQRCodeResult inputQRCodeResult;
    /**
     * The QR flow used before setPaymentFlowListener runs; that method injects it again and
     * registers the internal listener on it.
     */
    private PaymentQRCodeFlow paymentQRCodeFlow = PaymentQRCodeFlow.Companion.inject();
    private OnResultExecutor onResultExecutor;
    private String cvvSelected;
    private DccInfo quotationInfo;
    private Settings settings;

    private PaymentOnlineResult paymentOnlineResultSelected;

    private TerminalSettingsManagerHelper terminalSettingsManager;


    public PaymentProvider(PaymentFlowAdapter paymentFlowAdapter, Context context) {
        // Resolves the settings helper from the context through the static getter, which can be
        // called while the constructor chain is still running.
        this(paymentFlowAdapter, getTerminalSettingsManager(context));
    }

    public PaymentProvider(PaymentFlowAdapter paymentFlowAdapter, TerminalSettingsManagerHelper terminalSettingsManager) {
        this.paymentFlowAdapter = paymentFlowAdapter;
        // Default lock source; setFlowLockProvider can replace it before a payment starts.
        flowLockProvider = new FlowLockProvider();
        this.terminalSettingsManager = terminalSettingsManager;

        // Every setter stores its value and then releases whichever prompt is currently blocked. A
        // setter called for a different prompt still unlocks the waiting one, which then returns
        // its own field.
        paymentFlowCallback = new PaymentFlowCallback(){
            @Override
            public void setInputQRCode(InputQRCodeResult inputQRCode) {
                logger.trace("setInputQRCode(inputQRCode = {})",inputQRCode);
                inputQRCodeResult = inputQRCode;
                unlockIfNeeded();
                logger.trace("setInputQRCode");
            }

            @Override
            public void setTransactionData(TransactionData transactionData) {
                logger.trace("setTransactionData(transactionData = {})",transactionData);
                PaymentProvider.this.transactionData = transactionData;

                unlockIfNeeded();
                logger.trace("setTransactionData");
            }

            @Override
            public void setPaymentOnlineResult(PaymentOnlineResult onlineResult) {
                logger.trace("setPaymentOnlineResult(paymentOnlineResult = {})",onlineResult);
                paymentOnlineResultSelected = onlineResult;
                // The online result is also pushed into the QR flow, besides being kept here for
                // onOnlineProcessing and the QR checks.
                paymentQRCodeFlow.setPaymentOnlineResult(onlineResult);

                unlockIfNeeded();
                logger.trace("setPaymentOnlineResult");
            }

            @Override
            public void setSelectedPinLayoutConfig(PinLayoutConfig pinLayoutConfig) {
                logger.trace("setSelectedPinLayoutConfig(selectedPinLayoutConfig = {})",pinLayoutConfig);
                pinLayoutConfigSelected = pinLayoutConfig;

                unlockIfNeeded();
                logger.trace("setSelectedPinLayoutConfig");
            }

            @Override
            public void setSelectedCvv(String cvv) {
                // The CVV value is never logged; only whether it is null shows up.
                logger.trace("setSelectedCvv(selectedCvv = {})",cvv == null ? null : "***");
                cvvSelected = cvv;

                unlockIfNeeded();
                logger.trace("setSelectedCvv");
            }

            @Override
            public void setSelectedInstallment(Installment installment) {
                logger.trace("setSelectedInstallment(selectedInstallment = {})",installment);
                installmentSelected = installment;

                unlockIfNeeded();
                logger.trace("setSelectedInstallment");
            }

            @Override
            public void setSelectedAppIndex(int appIndex) {
                logger.trace("setSelectedAppIndex(selectedAppIndex = {})",appIndex);
                appSelected = appIndex;

                unlockIfNeeded();
                logger.trace("setSelectedAppIndex");
            }

            @Override
            public void setResultQuotation(DccInfo quotationInfo) {
                logger.trace("setResultQuotation(dccInfo = {})",quotationInfo);
                PaymentProvider.this.quotationInfo = quotationInfo;
                unlockIfNeeded();
                logger.trace("setResultQuotation");
            }
        };
    }

    /**
     * flowLocker is null until the first blocking prompt, so setters or stopPayment called earlier
     * do nothing.
     */
    private void unlockIfNeeded() {
        if (flowLocker != null)
            flowLocker.unlock();
    }

    /**
     * Events without a return value are forwarded to the app's listener. Methods that return a
     * value follow one pattern: get a new locker, notify the app, lock, then return the field the
     * app's setter filled.
     */
    InternalFlow.InternalPaymentFlowListener internalPaymentFlowListener = new InternalFlow.InternalPaymentFlowListener() {

        @Override
        public void onResult(Result result) {
            logger.trace("onResult(result = {})",result);
            // Result delivery goes through the executor built in setPaymentFlowListener, not
            // straight to the listener.
            onResultExecutor.execute(result);
            logger.trace("onResult");
        }

        @Override
        public void onCardDetection(boolean isContactlessEnabled) {
            logger.trace("onCardDetection(isContactlessEnabled = {})",isContactlessEnabled);
            paymentFlowListener.onCardDetection(isContactlessEnabled);
            logger.trace("onCardDetection");
        }

        @Override
        public void onCardReTap() {
            logger.trace("onCardReTap()");
            paymentFlowListener.onCardReTap();
            logger.trace("onCardReTap");
        }

        @Override
        public void onCardRemoved() {
            logger.trace("onCardRemoved()");
            paymentFlowListener.onCardRemoved();
            logger.trace("onCardRemoved");
        }

        @Override
        public void onCardDetected(boolean isIccCard) {
            logger.trace("onCardDetected(isIccCard = {})",isIccCard);
            paymentFlowListener.onCardDetected(isIccCard);
            logger.trace("onCardDetected");
        }

        @Override
        public int onTransAppSelection(List<CandidateAppInfo> candidateAppInfoList) {
            logger.trace("onTransAppSelection(candidateAppInfoList = {})",candidateAppInfoList);
            // The new locker is stored before the app is notified, so the app's
            // setSelectedAppIndex releases this prompt's lock.
            flowLocker = flowLockProvider.getFlowLocker();
            // returned when no app index gets selected
            appSelected = -202;
            // If the lock is released without setSelectedAppIndex, for example by stopPayment, the
            // preset value above is returned.
            paymentFlowListener.onTransAppSelection(candidateAppInfoList);
            PaymentProvider.this.flowLocker.lock();
            logger.trace("onTransAppSelection = {}",appSelected);
            return appSelected;
        }

        @Override
        public void onTransAppSelected(TransAppSelectedInfo transAppSelectedInfo) {
            logger.trace("onTransAppSelected(transAppSelectedInfo = {})",transAppSelectedInfo);
            paymentFlowListener.onTransAppSelected(transAppSelectedInfo);
            logger.trace("onTransAppSelected");
        }

        @Override
        public PinLayoutConfig onInsertPassword(boolean isPinOffline, int remainingPinTries, boolean supportCustomAsteriskPosition) {
            logger.trace("onInsertPassword(isPinOffline = {}, remainingPinTries = {},supportCustomAsteriskPosition = {})",isPinOffline, remainingPinTries,supportCustomAsteriskPosition);
            // If the lock is released without setSelectedPinLayoutConfig, the value set earlier in
            // this payment is returned, or null if none was set.
            flowLocker = flowLockProvider.getFlowLocker();
            paymentFlowListener.onInsertPassword(isPinOffline, remainingPinTries, supportCustomAsteriskPosition);
            flowLocker.lock();
            logger.trace("onInsertPassword = {}",pinLayoutConfigSelected);
            // resetFields clears this value only when a payment starts, so a second PIN prompt in
            // the same payment sees the previous answer until the app sets a new one.
            return PaymentProvider.this.pinLayoutConfigSelected;
        }

        @Override
        public String onCvvInsertion() {
            logger.trace("onCvvInsertion()");
            flowLocker = flowLockProvider.getFlowLocker();
            paymentFlowListener.onCvvInsertion();
            flowLocker.lock();
            logger.trace("onCvvInsertion = {}",cvvSelected == null ? null : "***");
            // The CVV is returned as stored, and the log shows only whether it is null.
            return cvvSelected;
        }

        @Override
        public Installment onInstallmentSelection() {
            logger.trace("onInstallmentSelection()");
            flowLocker = flowLockProvider.getFlowLocker();
            paymentFlowListener.onInstallmentSelection();
            flowLocker.lock();
            logger.trace("onInstallmentSelection = {}",installmentSelected);
            // Null when no installment was set during this payment.
            return installmentSelected;
        }

        @Override
        public void onRemoveCard() {
            logger.trace("onRemoveCard()");
            paymentFlowListener.onRemoveCard();
            logger.trace("onRemoveCard");
        }

        @Override
        public void onAmountRequired() {
            logger.trace("onAmountRequired()");
            paymentFlowListener.onAmountRequired();
            logger.trace("onAmountRequired");
        }

        @Override
        public InputQRCodeResult onRequestQRCode(long amountToPay, TransTypeEnum transType, Installment installment) {
            logger.trace("onRequestQRCode(long = {}, transTypeEnum = {}, installment = {})",amountToPay,transType,installment);
            flowLocker = flowLockProvider.getFlowLocker();
            paymentFlowListener.onRequestQRCode(amountToPay, transType, installment);
            // Waits for setInputQRCode, or for any other setter or stopPayment that releases the
            // lock.
            flowLocker.lock();

            // Can throw instead of returning: when a failed online result is already stored, and
            // when the stored result has a null outcome.
            checkPaymentOnlineResult();
            logger.trace("onRequestQRCode = {}",inputQRCodeResult);
            return inputQRCodeResult;
        }

        @Override
        public TransactionData onPresentQRCode(BitmapWrapper qrCode, PaymentInfo paymentInfo) {
            logger.trace("onPresentQRCode(qrCode = {}, paymentInfo = {})",qrCode,paymentInfo);
            flowLocker = flowLockProvider.getFlowLocker();
            paymentFlowListener.onPresentQRCode(qrCode, paymentInfo);
            flowLocker.lock();

            // Throws only when an online result was stored but its outcome is null. If no online
            // result exists, transactionData is returned as it is, possibly null.
            checkInvalidCallbackCaller("setTransactionData was not called");
            logger.trace("onPresentQRCode = {}",transactionData);
            return transactionData;
        }

        @Override
        public PaymentOnlineResult onOnlineProcessing(PaymentInfo paymentInfo) {
            logger.trace("onOnlineProcessing(paymentInfo = {})",paymentInfo);
            flowLocker = flowLockProvider.getFlowLocker();
            paymentFlowListener.onOnlineProcessing(paymentInfo);

            // Locks only when no online result is stored yet. If the app already called
            // setPaymentOnlineResult, for example while the QR code was shown, the stored result
            // is returned without waiting.
            if (paymentOnlineResultSelected == null)
                flowLocker.lock();
            logger.trace("onOnlineProcessing = {}",paymentOnlineResultSelected);
            return paymentOnlineResultSelected;
        }

        @Override
        public void onGetDccInfo(String pan, CardInfo.CaptureModeEnum entryMode) {
            // only the last four digits of the card number are logged
            String maskedPan = pan == null || pan.length() <= 4 ? "****" : "****" + pan.substring(pan.length() - 4);
            logger.trace("onGetDccInfo(pan={},entryMode={})",maskedPan,entryMode);
            flowLocker = flowLockProvider.getFlowLocker();
            // The app answers through setResultQuotation, which stores quotationInfo and releases
            // this lock; nothing is returned to the flow.
            paymentFlowListener.getQuotation(pan, entryMode);
            flowLocker.lock();
            logger.trace("onGetDccInfo");
        }
    };

    @SneakyThrows
    private void checkPaymentOnlineResult() {

        // A FAILED outcome takes priority: the code is -8 and the message is the online result's
        // own result code. Any other stored outcome falls through to the null-outcome check.
        if (paymentOnlineResultSelected != null &&
                paymentOnlineResultSelected.getOnlineResult() == PaymentOnlineResult.OnlineResultEnum.FAILED) {
            throw new PalException(Result.builder().resultCode(-8)
                    .message(paymentOnlineResultSelected.getResultCode()).build());
        }

        checkInvalidCallbackCaller("setInputQRCode was not called");
    }

    @SneakyThrows
    private void checkInvalidCallbackCaller(String error) {

        // With no online result stored, nothing is checked and the caller returns its field even
        // if it is null.
        if (paymentOnlineResultSelected != null) {
            if (paymentOnlineResultSelected.getOnlineResult() == null) {
                throw new PalException(-12, -121, error);
            }
        }
    }

    /**
     * The order matters: the app receives the callback object first, then the QR flow gets the
     * internal listener and the executor wraps the new listener. Calling startPayment before this
     * method leaves paymentFlowListener and onResultExecutor null.
     */
    public void setPaymentFlowListener(PaymentFlowListener paymentFlowListener) {
        this.paymentFlowListener = paymentFlowListener;
        paymentFlowListener.onCallbackInstance(paymentFlowCallback);
        paymentQRCodeFlow = PaymentQRCodeFlow.Companion.inject();
        paymentQRCodeFlow.setPaymentQRCodeFlowListener(internalPaymentFlowListener);
        onResultExecutor = new OnResultExecutor(paymentFlowListener);
    }

    public void setFlowLockProvider(FlowLockProvider flowLockProvider) {
        this.flowLockProvider = flowLockProvider;
    }

    public void loadKeyTable(KeyTableInfo keyTableInfo) {
        // A missing adapter or table returns silently without loading anything.
        if (paymentFlowAdapter == null) return;
        if (keyTableInfo == null) return;

        // The contactless CVM limit setting defaults to 0. A value such as 5000 overrides every
        // AID's limit with 5000, while 0 or a negative value leaves each AID's own limit in place.
        int cltsCvmLimit = terminalSettingsManager.getCtlsCvmLimit("CTLS_CVM_LIMIT_VALUE", 0);
        ArrayList<Aid> listAid = new ArrayList<Aid>();

        for (Aid aid : keyTableInfo.getAidList()) {
            if (cltsCvmLimit > 0)
                aid.setCltsCvmLimitInt(cltsCvmLimit);
            listAid.add(aid);
        }
        // The rebuilt list replaces the table's AID list before the table goes to the adapter.
        keyTableInfo.setAidList(listAid);
        paymentFlowAdapter.loadTables(keyTableInfo);
    }

    public void startPaymentWithMagTracks(int amount, String[] magstripeTracks) {
        // Overloads fill the missing transaction type and installment with null.
        startPaymentWithMagTracks(amount, null, magstripeTracks);
    }

    public void startPaymentWithMagTracks(int amount, TransTypeEnum transactionType, String[] magstripeTracks) {
        startPaymentWithMagTracks(amount, transactionType, null, magstripeTracks);
    }

    public void startPaymentWithMagTracks(int amount, TransTypeEnum transactionType, Installment installment, String[] magstripeTracks){
        // Answer fields are cleared even when the amount is then rejected.
        resetFields();
        // Zero and negative amounts are both rejected here with -2/-204, without reaching the
        // adapter.
        if (amount <= 0) {
            paymentFlowListener.onResult(Result.builder().resultCode(-2).categoryCode(-204).build());
            return;
        }
        try {
            // DCC is enabled only if the setting says so; it defaults to false.
            Boolean isDccEnabled = terminalSettingsManager.isDccEnabled("DCC_ENABLED", false);
            // The internal listener is registered before paying so that prompts raised during
            // payWithTracks are routed here.
            paymentFlowAdapter.setPaymentFlowListener(internalPaymentFlowListener);
            paymentFlowAdapter.payWithTracks(amount, transactionType, installment, magstripeTracks, isDccEnabled);
        } catch (PalException exception) {
            // Errors never propagate to the caller. A PalException keeps its code, category and
            // message, and any other exception becomes code -99 with its message.
            paymentFlowListener.onResult(Result.builder().resultCode(exception.getCode()).categoryCode(exception.getCategoryCode()).message(exception.getMessage()).build());
        } catch (Exception exception) {
            logger.error(exception.getMessage());
            paymentFlowListener.onResult(Result.builder()
                    .resultCode(-99)
                    .message(exception.getMessage())
                    .build());
        }
    }

    public void startPayment(int amount) {
        // Overloads fill the missing transaction type, installment and entry mode with null, so
        // the card adapter is used.
        startPayment(amount, null);
    }

    public void startPayment(int amount, TransTypeEnum transactionType) {
        startPayment(amount, transactionType, null);
    }

    public void startPayment(int amount, TransTypeEnum transactionType, Installment installment) {
        startPayment(amount, transactionType, installment, null);
    }

    public void startPayment(int amount, TransTypeEnum transactionType, Installment installment, CardInfo.CaptureModeEnum entryMode) {
        // Stale answers from an earlier payment are cleared so that blocked prompts cannot return
        // them.
        resetFields();
        internalStartPayment(amount, transactionType, installment, entryMode);
    }

    private void resetFields() {
        paymentOnlineResultSelected = null;
        transactionData = null;
        cvvSelected = null;
        pinLayoutConfigSelected = null;
        installmentSelected = null;
        inputQRCodeResult = null;
    }

    /**
     * The amount is boxed, and the comparison below unboxes it; the public overloads always pass a
     * primitive.
     */
    private void internalStartPayment(Integer amount, TransTypeEnum transType, Installment installment, CardInfo.CaptureModeEnum entryMode) {
        try {
            logger.trace("startPayment(amount = {}, transactionType{}, installment = {}, entryMode = {})", amount, transType, installment, entryMode);
            // Only negative amounts are rejected here, so an amount of 0 goes on to the flows,
            // unlike in startPaymentWithMagTracks.
            if (amount < 0) {
                logger.error("startPayment with invalid amount {}", amount);
                paymentFlowListener.onResult(Result.builder().resultCode(-2).categoryCode(-204).build());
                logger.trace("startPayment");
                return;
            }
            this.paymentFlowAdapter.setPaymentFlowListener(internalPaymentFlowListener);
            // Only QR_CODE goes to the QR flow; null and every other entry mode go to the card
            // adapter.
            if (entryMode != null) {
                if (entryMode == CardInfo.CaptureModeEnum.QR_CODE) {
                    paymentQRCodeFlow.pay(amount, transType, installment);
                }else{
                    paymentFlowAdapter.pay(amount, transType, installment);
                }
            }else{
                paymentFlowAdapter.pay(amount, transType, installment);
            }
            logger.trace("startPayment");
        } catch (PalException exception) {
            logger.error("PalException at startPayment", exception);
            // Errors are reported to the listener with the same mapping as in
            // startPaymentWithMagTracks, and the full exception is logged.
            paymentFlowListener.onResult(Result.builder().resultCode(exception.getCode()).categoryCode(exception.getCategoryCode()).message(exception.getMessage()).build());
        } catch (Exception exception) {
            logger.error("UNKNOWN_ERROR error at startPayment", exception);
            paymentFlowListener.onResult(Result.builder().resultCode(-99).message(exception.getMessage()).build());
        }
    }

    public void continuePayment(int amount) {
        // Passes the amount to the adapter; no validation or field reset happens here.
        paymentFlowAdapter.updateAmount(amount);
    }

    /**
     * Stops both flows and then releases any blocked prompt, so it returns whatever its field
     * currently holds.
     */
    public void stopPayment() {
        paymentQRCodeFlow.stopPayment();
        paymentFlowAdapter.stopPayment();
        if (flowLocker != null)
            flowLocker.unlock();
    }

    public void detectCard(DetectCardListener detectCardListener) {
        detectCard(detectCardListener, false);
    }

    /**
     * With ignoreCardTap false by default, a PalException is printed and passed to the listener's
     * onError instead of being thrown.
     */
    public void detectCard(DetectCardListener detectCardListener, boolean ignoreCardTap) {
        try {
            paymentFlowAdapter.detectCard(detectCardListener, ignoreCardTap);
        } catch (PalException exception) {
            exception.printStackTrace();
            detectCardListener.onError(exception);
        }
    }

    public void readCardInfo(ReadCardInfoListener readCardInfoListener) {
        try {
            paymentFlowAdapter.readCardInfo(readCardInfoListener);
        } catch (PalException exception) {
            // A PalException keeps its code, category and message; any other exception becomes
            // -4/-40 with the UNKNOWN capture mode name as its message.
            readCardInfoListener.onError(Result.builder().resultCode(exception.getCode()).categoryCode(exception.getCategoryCode()).message(exception.getMessage()).build());
        } catch (Exception exception) {
            logger.error(exception.getMessage());
            readCardInfoListener.onError(Result.builder().resultCode(-4).categoryCode(-40).message(CardInfo.CaptureModeEnum.UNKNOWN.name()).build());
        }
    }
    public void cancelReadCard() {
        paymentFlowAdapter.cancelCardRead();
    }

    public void waitForCardRemoval(RemoveCardListener removeCardListener) {
        try {
            // A PalException is printed and handed to the listener's onError rather than thrown.
            paymentFlowAdapter.handleRemoveCard(removeCardListener);
        } catch (PalException exception) {
            exception.printStackTrace();
            removeCardListener.onError(exception);
        }
    }

    public void removeCallbacks(){
        paymentFlowAdapter.removeCallbacks();
    }



    /**
     * Static, so the context constructor can call it inside this(...).
     */
    public static TerminalSettingsManagerHelper getTerminalSettingsManager(Context context) {
        return TerminalSettingsManagerHelper.Companion.inject(context);
    }

    public void setAnalyticsListener(AnalyticsListener analyticsListener) {
        paymentFlowAdapter.setAnalyticsListener(analyticsListener);
    }

    public boolean hasValidKey() {
        // The key is valid only when the KSN is non-null, not blank and accepted by the validator
        // once decoded from hex. A failed manufacturer lookup is only printed, and validation
        // still runs.
        String ksn = paymentFlowAdapter.getCurrentKSN();
        String manufacturer = "";
        try {
            manufacturer = PAL.getSystemConfigProvider().getDeviceInfo().getManufacturerName();
        } catch (PalException e) {
            e.printStackTrace();
        }
        return  ksn != null &&
                !StringsKt.isBlank(ksn) &&
                Utils.isValidKSN(Utils.hexStringToByteArray(ksn), manufacturer);
    }

    public boolean isMagStripeFallbackEnabled() {
        // Fallback state is kept by the adapter; this method and enableMagStripeFallback only
        // delegate to it.
        return paymentFlowAdapter.isMagStripeFallbackEnabled();
    }

    public void enableMagStripeFallback(boolean enable) {
        paymentFlowAdapter.enableMagStripeFallback(enable);
    }

    public boolean isInstallmentDisclaimerNeeded(int amount) {
        // Both checks below depend only on the adapter's answer for the given amount.
        return paymentFlowAdapter.isInstallmentDisclaimerNeeded(amount);
    }

    public boolean isDelayedCaptureNeeded(int amount) {
        return paymentFlowAdapter.isDelayedCaptureNeeded(amount);
    }
}
