/*
 * Runs one card or QR-code payment on a terminal through the PAL payment provider, acting as its
 * flow listener and as the fallback controller's listener. doInBackground saves the pending
 * transaction and starts the payment on a worker thread. PAL then calls back for app selection,
 * PIN, online processing (where the authorization is sent and its outcome is handed back through
 * paymentFC) and finally onResult, which sets the status, may start a reversal and reports through
 * callStoneCallBackIfNeeded. A static one-permit semaphore lets one provider run at a time across
 * instances. A per-instance semaphore decides the race between aborting and sending online. QR and
 * PIX payments go through onRequestQRCode and onPresentQRCode, which create invoice orders and
 * follow their receipts.
 */
package br.com.calnolio.selvetix.providers;

import gateway.AcquirerGateway;
import invoice.InvoiceApiFactory;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.os.ConditionVariable;
import android.os.OperationCanceledException;

import br.com.calnolio.pay.core.PAL;
import br.com.calnolio.pay.core.PaymentProvider;
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.datamodel.Installment;
import br.com.calnolio.payment.domain.datamodel.PaymentInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult.PaymentOnlineResultBuilder;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.payment.domain.exception.PalException;
import br.com.calnolio.payment.domain.interfaces.PaymentFlowCallback;
import br.com.calnolio.payment.domain.interfaces.PaymentFlowListener;
import br.com.calnolio.payment.domain.interfaces.RemoveCardListener;
import br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap.BitmapWrapper;
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.InputQRCodeResult;
import br.com.calnolio.payment.domain.utils.Utils;
import br.com.calnolio.selvetix.table.KeyTableManager;
import br.com.calnolio.sdk.android.auth.payment.domain.PaymentApi;
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration;
import br.com.calnolio.sdk.android.invoice.domain.InvoiceApi;
import br.com.calnolio.sdk.android.invoice.domain.WalletInfo;
import br.com.calnolio.sdk.android.invoice.domain.exception.ExpiredException;
import br.com.calnolio.sdk.android.invoice.domain.exception.TransactionStatusException;
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrder;
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrderReceipt;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import stone.application.enums.Action;
import stone.application.enums.CardBrandEnum;
import stone.application.enums.EntryMode;
import stone.application.enums.ErrorsEnum;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.controllers.ContactlessSwitchInterfaceController;
import stone.controllers.FallbackController;
import stone.controllers.FallbackControllerImpl;
import stone.database.transaction.PaymentInfoBuilder;
import stone.database.transaction.PaymentOrderReceiptAdapter;
import stone.database.transaction.TransactionObject;
import stone.logger.LoggerEventEnum;
import stone.logger.StoneLogger;
import stone.providers.BaseAuthProvider;
import stone.providers.BaseTransactionProvider;
import stone.providers.ExtAuthUtilKt;
import stone.providers.XmlBuilder;
import stone.providers.model.auth.payment.PaymentApiRequest;
import stone.providers.model.auth.revert.CancellationReason;
import stone.user.UserModel;
import stone.utils.GlobalInformations;
import stone.utils.SharedLibraryUtils;
import stone.utils.extensions.ExtStoneLogger;
import stone.utils.pal.PalErrorsParser;
import stone.utils.pal.PalTransactionParser;

import static br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult.OnlineResultEnum.DENIED;
import static br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult.OnlineResultEnum.FAILED;
import static stone.application.enums.TransactionStatusEnum.CANCELLED;
import static stone.application.enums.TransactionStatusEnum.DECLINED;
import static stone.application.enums.TransactionStatusEnum.DECLINED_BY_CARD;
import static stone.application.enums.TransactionStatusEnum.PENDING_REVERSAL;
import static stone.application.enums.TransactionStatusEnum.REJECTED;
import static stone.application.enums.TransactionStatusEnum.TECHNICAL_ERROR;
import static stone.application.enums.TransactionStatusEnum.WITH_ERROR;

public final class PosTransactionProvider extends BaseTransactionProvider
		implements PaymentFlowListener, FallbackController.FallbackListener {


	/**
	 * Shared by every instance. tryLockSemaphore takes the single permit and the
	 * callStoneCallBackIfNeeded override gives it back, so a second provider cannot start until
	 * the first has reported its outcome.
	 */
	private static final Semaphore runningSemaphore = new Semaphore(1);
	/**
	 * The instance that last took runningSemaphore. A provider that fails to get the permit uses
	 * it to abort the payment already running.
	 */
	private static volatile PosTransactionProvider instance;
	/**
	 * Compared with Result.getMessage() in onResult to decide whether a fallback should retry on
	 * the chip or contactless interface.
	 */
	public static final String ICC = "ICC";
	public static final String PICC = "PICC";

	private static final Logger log = LoggerFactory.getLogger(PosTransactionProvider.class);
	private final StoneLogger logger = StoneLogger.getLogger("PosTransactionProvider[" + hashCode() + "]");

	/**
	 * One permit per instance, taken by whichever of onOnlineProcessing (before authorize) or
	 * abortPayment gets there first. If abort takes it first, the online request is never sent. If
	 * sending took it first, abortPayment sees it is gone and reverses instead.
	 */
	private final Semaphore sendingSemaphore = new Semaphore(1);

	private PaymentProvider paymentProvider;

	/**
	 * Set from each onInsertPassword callback; callers read it through getRemainingPinTries.
	 */
	private int remainingPinTries;

	/**
	 * Delivered by onCallbackInstance. Every answer back to the payment flow (app index,
	 * installment, PIN layout, CVV, online result, QR input) goes through it, so those callbacks
	 * depend on that delivery having happened first.
	 */
	protected PaymentFlowCallback paymentFC;

	final int SECURITY_EXTRA_PERIOD = 5000; // 5 seconds
	final int HTTPS_REQUEST_TIMEOUT = 60000; // 1 minute
	final int PINPAD_USER_INTERACTION_TIMEOUT = 240000; // 4:00 minutes
	final int REVERSAL_TIMEOUT = 65000; // 1 minute and 5 seconds
	final int CAPTURE_TIMEOUT = 65000; // 1 minute and 5 seconds
	/**
	 * Value in milliseconds passed to conditionVariable.block in onTransAppSelection.
	 */
	final int APP_SELECTION_TIMEOUT = 245000; // 4 minutes, 5 seconds
	private FallbackController fallbackController = FallbackControllerImpl.getInstance();
	/**
	 * Holds the PAL thread in onTransAppSelection until setTransactionTypeSelected opens it or
	 * APP_SELECTION_TIMEOUT runs out.
	 */
	private final ConditionVariable conditionVariable = new ConditionVariable();
	/**
	 * Application labels in the order PAL offered them. The index given to
	 * setTransactionTypeSelected refers to this order.
	 */
	private final List<String> transactionTypeOptions = new ArrayList<>();

	private final PaymentApi paymentApi;
	/**
	 * Only built when the configured gateway is AcquirerGateway.STONE; in every other case it
	 * stays null.
	 */
	private InvoiceApi qrcodeApi = null;

	public PosTransactionProvider(Context context, TransactionObject transactionObject, UserModel user){
		this(context, transactionObject, user, true);
	}

	/**
	 * When a fallback is already starting or running, this instance registers at once so it
	 * receives the controller's events for the ongoing flow. super.useDefaultUI(false) is called
	 * on the parent directly because this class overrides useDefaultUI with an empty body.
	 */
	public PosTransactionProvider(Context context, TransactionObject transactionObject, UserModel user, boolean useAdvancedHttp) {
		super(context, transactionObject, user, useAdvancedHttp);
		if (fallbackController.fallbackStartingOrStarted()) {
			fallbackController.setFallbackListener(this);
		}
		handleProviderCallback();
		super.useDefaultUI(false);
		setClientAppInfo(context);

		paymentApi = PaymentApi.Companion.get(useAdvancedHttp);

		if(SdkConfiguration.INSTANCE.getGateway() == AcquirerGateway.STONE) {
			WalletInfo wallet = new WalletInfo(
				SdkConfiguration.INSTANCE.getSecurityKeys().authorization,
				SdkConfiguration.INSTANCE.getSecurityKeys().providerId
			);

			qrcodeApi = InvoiceApiFactory.create(wallet);
		}
	}

	/**
	 * Installs the start, success and error hooks of the base provider so that each phase writes
	 * its logging events.
	 */
	private void handleProviderCallback() {
		handleProviderStartCallback();
		handleProviderSuccessCallback();
		handleProviderErrorCallback();
	}

	private void handleProviderErrorCallback() {
		// The error list argument is not used; the lambda returns null because the callback type
		// needs a return value.
		onErrorCallback = (List<ErrorsEnum> errorsEnumList) -> {
			sendEventsOnErrorCallback();
			return null;
		};
	}

	private void handleProviderSuccessCallback() {
		onSuccessCallback = () -> {
			sendEventsOnSuccessCallback();
			return null;
		};
	}

	private void handleProviderStartCallback() {
		onStartCallback = () -> {
			sendEventsOnStartCallback();
			return null;
		};
	}

	/**
	 * Opens the EVENT_ATTEMPT_PAY event that the success and error callbacks later close with
	 * ExtStoneLogger.endEvent.
	 */
	private void sendEventsOnStartCallback() {
		logger.logInfo(
				LoggerEventEnum.EVENT_ATTEMPT_PAY,
				null,
				transactionObject,
				errorsList,
				userModel,
				true,
				true
		);
	}

	private void sendEventsOnSuccessCallback() {
		logger.logInfo(LoggerEventEnum.EVENT_PAY_OK, null, transactionObject, errorsList, userModel, true);
		ExtStoneLogger.endEvent(logger, LoggerEventEnum.EVENT_ATTEMPT_PAY, null, transactionObject, errorsList, userModel, true);
	}

	private void sendEventsOnErrorCallback() {
		logger.logInfo(LoggerEventEnum.ERROR_PAY, null, transactionObject, errorsList, userModel, true);
		ExtStoneLogger.endEvent(logger, LoggerEventEnum.EVENT_ATTEMPT_PAY, null, transactionObject, errorsList, userModel, true);
	}

	/**
	 * Does nothing unless a fallback is starting or running. When it stops the fallback, it also
	 * turns off magnetic-stripe reading on the payment provider.
	 */
	private void stopFallbackFlowIfNeeded() {
		if (fallbackController.fallbackStartingOrStarted()) {
			fallbackController.stopFallbackFlow();
			paymentProvider.enableMagStripeFallback(false);
		}
	}

	/**
	 * Disconnects the payment API, stops the provider's payment and cancels this task with
	 * interruption allowed, in that order.
	 */
	private void stopPayment() {
		logger.trace("stopPayment()");
		paymentApi.disconnect();
		logger.trace("disconnect api...");

		paymentProvider.stopPayment();
		logger.trace("stop payment...");

		cancel(true);
	}

	/**
	 * Intentionally empty override, so the base class's background setting is not applied.
	 */
	@Override
	public void setWorkInBackground(final boolean workInBackground) {

	}

	/**
	 * Waits at most 100 ms for the shared permit. On failure it reports
	 * MULTI_INSTANCES_OF_PROVIDER_RUNNING on this provider through the base class's callback
	 * rather than the override, so no permit it never held is released. It then aborts the running
	 * instance with the same error and throws.
	 */
	private synchronized void tryLockSemaphore() throws InterruptedException {
		if ( !runningSemaphore.tryAcquire(1, 100, TimeUnit.MILLISECONDS) ) {
			logger.error("PROVIDER_ALREADY_RUNNING: This provider does not support multiple instances running.");
			errorsList.add(ErrorsEnum.MULTI_INSTANCES_OF_PROVIDER_RUNNING);
			success = false;
			super.callStoneCallBackIfNeeded();

			if ( instance != null ) {
				instance.abortPayment(ErrorsEnum.MULTI_INSTANCES_OF_PROVIDER_RUNNING);
			}

			throw new IllegalStateException(
					"PROVIDER_ALREADY_RUNNING: This provider does not support multiple instances running.");
		}
		instance = this;
	}


	@Override
	public void getQuotation(final String date, final CardInfo.CaptureModeEnum entryMode) {
	}

	@Override
	public void onAmountRequired() {

	}

	@Override
	public void useDefaultUI(final boolean enabled) {

	}


	/**
	 * Returns success as set so far. The return does not wait for the payment to finish: the
	 * payment runs on a separate executor and its outcome is reported later through the PAL
	 * callbacks.
	 */
	@Override
	public Object doInBackground(final Object[] params) {
		logger.trace("doInBackground()");

		// When the base class's checks fail, this returns before PAL is touched or the permit is
		// taken.
		if ( (boolean) super.doInBackground(params) == false ) {
			logger.trace(
					"doInBackground() = {}", success);
			return success;
		}

		PAL.initialize(getContext());

		try {
			tryLockSemaphore();
		} catch ( IllegalStateException | InterruptedException e ) {
			this.logger.error("doInBackground()", e);
			return success;
		}

		try {
			runInternalsValidations();

			transactionObject.setTransactionStatus(TransactionStatusEnum.PENDING);
			// One Date feeds both time and date, so the two fields cannot straddle a midnight or
			// minute change.
			Date now = new Date();
			transactionObject.setTime(getFormattedDateTime(GlobalInformations.FORMAT_HOUR, now));
			transactionObject.setDate(getFormattedDateTime(GlobalInformations.FORMAT_DATE, now));

			final String initiatorKey = transactionObject.getInitiatorTransactionKey();
			// Keeps a key the caller supplied and generates one only when it is null or empty.
			if(initiatorKey == null || initiatorKey.isEmpty()){
				transactionObject.setInitiatorTransactionKey(XmlBuilder.Companion.initrTxIdGenerator());
			}

			// Stores the row now, so updateTransactionObjectIfNeeded later finds a non-zero id and
			// later updates reach this row.
			transactionObject.setIdFromBase(
					transactionRepository
							.create(transactionObject));

			// Polls at most 300 times at 10 ms, about 3 seconds in total. If PAL is still not
			// initialized, the code carries on anyway.
			for ( int i = 0; !PAL.isInitialized() && i < 300; i++ ) {
				TimeUnit.MILLISECONDS.sleep(10);
			}

			paymentProvider = PAL.getPaymentProvider();
			paymentProvider.setPaymentFlowListener(this);
			// Starting the payment on its own thread lets doInBackground return while PAL runs the
			// flow. Exceptions thrown inside this runnable are outside the catch below.
			Executors.newSingleThreadExecutor().execute(new Runnable() {
				@Override
				public void run() {
					if (transactionObject.getEntryMode() == EntryMode.QRCODE
							|| (transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.INSTANT_PAYMENT)
							|| (transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.PIX)
					) {
						Installment installment = new Installment();
						// INSTANT_PAYMENT keeps the instalments chosen on the transaction; QR code
						// and PIX are always sent as ONE_INSTALMENT.
						if (transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.INSTANT_PAYMENT) {
							installment.setCount(transactionObject.getInstalmentTransaction().count);
							installment.setWithInterest(transactionObject.getInstalmentTransaction().interest);
						} else {
							installment.setCount(InstalmentTransactionEnum.ONE_INSTALMENT.count);
							installment.setWithInterest(InstalmentTransactionEnum.ONE_INSTALMENT.interest);
						}

						// The amount string must parse as an int, e.g. "1500" becomes 1500. The
						// transaction type is matched to TransTypeEnum by constant name.
						paymentProvider.startPayment(
								Integer.parseInt(transactionObject.getAmount()),
								TransTypeEnum.valueOf(transactionObject.getTypeOfTransaction().name()),
								installment,
								CardInfo.CaptureModeEnum.QR_CODE);
					} else {
						// Only the card path loads the key table before starting.
						KeyTableManager.loadTableIfNeeded(getContext(), paymentProvider);
						paymentProvider.startPayment(
								Integer.parseInt(transactionObject.getAmount()),
								TransTypeEnum.valueOf(transactionObject.getTypeOfTransaction().name()));
					}
				}
			});


		} catch ( Exception e ) {

			// A PalException is reported as INTERNAL_ERROR and any other exception as
			// UNKNOWN_ERROR. PIX is marked PENDING_REVERSAL, while other types become WITH_ERROR.
			errorsList.add((e instanceof PalException) ? ErrorsEnum.INTERNAL_ERROR : ErrorsEnum.UNKNOWN_ERROR);

			if(transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.PIX) {
				transactionObject.setTransactionStatus(TransactionStatusEnum.PENDING_REVERSAL);
			} else {
				transactionObject.setTransactionStatus(WITH_ERROR);
			}

			throwableList.add(e);
			logger.logError(
					LoggerEventEnum.ERROR_PAY,
					LoggerEventEnum.ERROR_PAY_INFO,
					e,
					errorsList,
					userModel
			);

			this.logger.error("doInBackground()", e);

			// Goes through the override, so the permit taken by tryLockSemaphore is given back.
			callStoneCallBackIfNeeded();
		}

		logger.trace(
				"doInBackground() = {}", success);
		return success;
	}

	/**
	 * Empty; results reach the caller through the callStoneCallBackIfNeeded calls made along the
	 * flow.
	 */
	@Override
	public void onPostExecute(final Object result) {

	}


	@Override
	public void execute() {
		// The Throwable exists only to put the caller's stack trace into the trace log.
		logger.trace("execute()", new Throwable("stack dump"));
		super.execute();
	}

	/**
	 * Every outcome reported through this override frees the shared slot for the next provider.
	 */
	@Override
	public void callStoneCallBackIfNeeded() {
		super.callStoneCallBackIfNeeded();
		runningSemaphore.release();
	}

	/**
	 * Runs executeCustomerCancellationReversal on a fresh single-thread executor so that the
	 * calling PAL or UI thread is not held by the reversal request.
	 */
	public void executeReversalOnNewThread() {
		logger.trace("executeReversalOnNewThread()");
		Executors.newSingleThreadExecutor().execute(
				this::executeCustomerCancellationReversal);
	}

	/**
	 * Aborts any QR-code invoice call on its own thread, then cancels as a user cancellation.
	 * Always returns 0.
	 */
	@Override
	public Integer abortPayment() {
		logger.trace("abortPayment()", new OperationCanceledException("Aborting Payment"));

		new Thread(
				this::abortQrCodeApiCall)
				.start();

		abortPayment(ErrorsEnum.OPERATION_CANCELLED_BY_USER);

		logger.trace("abortPayment");

		return 0;
	}

	/**
	 * Each fallback callback unregisters this instance first, so the controller does not deliver
	 * later events to a provider whose flow has ended.
	 */
	@Override
	public void onFallbackStart() {
		logger.trace("onFallbackStart()");
		fallbackController.removeFallbackListener(this);

		// Turns magnetic-stripe reading on for the retry, then reports
		// TRANSACTION_FALLBACK_STARTED to the caller.
		paymentProvider.enableMagStripeFallback(true);

		errorsList.add(ErrorsEnum.TRANSACTION_FALLBACK_STARTED);
		updateTransactionObjectAndCallStoneCallback();
	}

	@Override
	public void onFallbackControllerRun() {
		logger.trace("onFallbackControllerRun()");
		fallbackController.removeFallbackListener(this);
		updateTransactionObjectAndCallStoneCallback();
	}

	@Override
	public void retryTransaction() {
		logger.trace("retryTransaction()");
		fallbackController.removeFallbackListener(this);
		updateTransactionObjectAndCallStoneCallback();
	}

	/**
	 * Marks the transaction TECHNICAL_ERROR, saves it, reverses it if its status calls for that,
	 * then cancels the card read and stops the payment.
	 */
	@Override
	public void fallbackFlowFinishedWithError() {
		logger.trace("fallbackFlowFinishedWithError()");
		fallbackController.removeFallbackListener(this);

		errorsList.add(ErrorsEnum.INTERNAL_ERROR);
		transactionObject.setTransactionStatus(TECHNICAL_ERROR);
		updateTransactionObjectIfNeeded();
		reverseTransactionIfError();
		cancelAndStopPayment();
	}

	/**
	 * Ends the magnetic-stripe attempt: it cancels the read, stops the payment, turns stripe
	 * reading off again and reports TRANSACTION_FALLBACK_TIMEOUT.
	 */
	@Override
	public void magAttemptsTimeout() {
		logger.trace("magAttemptsTimeout()");
		paymentProvider.cancelReadCard();
		paymentProvider.stopPayment();
		fallbackController.removeFallbackListener(this);
		errorsList.add(ErrorsEnum.TRANSACTION_FALLBACK_TIMEOUT);

		paymentProvider.enableMagStripeFallback(false);

		updateTransactionObjectAndCallStoneCallback();
	}

	/**
	 * Only unregisters; no error or callback is reported from here.
	 */
	@Override
	public void iccAttemptsTimeout() {
		logger.trace("iccAttemptsTimeout()");
		fallbackController.removeFallbackListener(this);
	}

	/**
	 * Publishes the labels as TRANSACTION_TYPE_SELECTION and blocks this PAL thread for up to 245
	 * s until setTransactionTypeSelected picks one.
	 */
	@Override
	public void onTransAppSelection(final List<CandidateAppInfo> candidateAppInfos) {
		logger.trace("PaymentFlowListener.onTransAppSelection()");
		populateTransactionTypeOptions(candidateAppInfos);
		callPublishProgressSendAction("Selecione o tipo de transação", Action.TRANSACTION_TYPE_SELECTION);

		conditionVariable.block(APP_SELECTION_TIMEOUT);
	}

	private void populateTransactionTypeOptions(List<CandidateAppInfo> candidateAppInfos) {
		for ( CandidateAppInfo candidateAppInfo : candidateAppInfos ) {
			transactionTypeOptions.add(candidateAppInfo.getAppLabel());
		}
	}

	public List<String> getTransactionTypeOptions() {
		return transactionTypeOptions;
	}

	/**
	 * A null index is sent as -202 instead of an index. Opening the condition variable releases
	 * the thread waiting in onTransAppSelection.
	 */
	public void setTransactionTypeSelected(Integer index) {
		paymentFC.setSelectedAppIndex(index == null ? -202 : index);
		conditionVariable.open();
	}

	public int getRemainingPinTries() {
		return remainingPinTries;
	}

	/**
	 * Stores the tries left and announces TRANSACTION_WAITING_PASSWORD. It answers PAL with a null
	 * PIN layout configuration.
	 */
	@Override
	public void onInsertPassword(
			final boolean isOnlinePin,
			final int remainingPinTries,
			final boolean isCustomAsteriskPositionSupported
	) {

		sendAction(Action.TRANSACTION_WAITING_PASSWORD);
		this.remainingPinTries = remainingPinTries;
		logger.trace("PaymentFlowListener.onInsertPassword: (boolean isPinOffline, int remainingPinTries, boolean supportCustomAsteriskPosition)");
		paymentFC.setSelectedPinLayoutConfig(null);

	}

	/**
	 * Answers PAL straight from the instalment setting already on the transaction, without asking
	 * the user.
	 */
	@Override
	public void onInstallmentSelection() {
		logger.trace("PaymentFlowListener.onTransAppSelection()");
		Installment installment = new Installment();
		installment.setCount(transactionObject.getInstalmentTransaction().count);
		installment.setWithInterest(transactionObject.getInstalmentTransaction().interest);
		paymentFC.setSelectedInstallment(installment);
	}

	/**
	 * During a fallback the prompt action becomes TRANSACTION_WAITING_SWIPE_CARD instead of
	 * TRANSACTION_WAITING_CARD.
	 */
	@Override
	public void onCardDetection(final boolean candidateAppInfos) {
		logger.trace("PaymentFlowListener.onCardDetection()");
		callPublishProgressSendAction("Insira ou passe o cartão...",
				fallbackController.isCurrentlyInFallback() ? Action.TRANSACTION_WAITING_SWIPE_CARD : Action.TRANSACTION_WAITING_CARD);
	}

	@Override
	public void onCardReTap() {
		logger.trace("PaymentFlowListener.onCardReTap()");
		callPublishProgressSendAction("Verifique o dispositivo móvel para instruções",
				Action.TRANSACTION_REQUIRES_CARDHOLDER_TO_CHECK_DEVICE);
	}

	@Override
	public void onCvvInsertion() {
		logger.trace("PaymentFlowListener.onCvvInsertion()");
		// Answers the CVV request with null.
		paymentFC.setSelectedCvv(null);
	}


	@Override
	public void onCallbackInstance(PaymentFlowCallback paymentFlowCallback) {
		logger.trace("PaymentFlowListener.onCallbackInstance()");
		this.paymentFC = paymentFlowCallback;
	}

	@Override
	public void onCardDetected(boolean isCardDetected) {
		logger.trace("PaymentFlowListener.onCardDetected()");

	}

	@Override
	public void onCardRemoved() {
		logger.trace("PaymentFlowListener.onCardRemoved()");
		callPublishProgressSendAction("Cartão removido", Action.TRANSACTION_CARD_REMOVED);
	}

	@Override
	public void onRemoveCard() {
		logger.trace("PaymentFlowListener.onRemoveCard()");
		callPublishProgressSendAction("Remova o cartão", Action.TRANSACTION_REMOVE_CARD);
	}

	/**
	 * Copies the card data into the transaction, sends the authorization and blocks until its
	 * callbacks finish, then feeds the outcome back to PAL. It finally saves the transaction, with
	 * an authorization record when mustPersistAuthorization agrees. The QR-code entry mode only
	 * goes through the copy and the final save.
	 */
	@Override
	public void onOnlineProcessing(PaymentInfo paymentInfo) {

		logger.trace("PaymentFlowListener.onOnlineProcessing(PaymentInfo paymentInfo)");

		// PIX and INSTANT_PAYMENT skip the "sending" progress message.
		if(paymentInfo.getTransactionType() != TransTypeEnum.PIX && paymentInfo.getTransactionType() != TransTypeEnum.INSTANT_PAYMENT){
			callPublishProgressSendAction("Enviando transação...", Action.TRANSACTION_SENDING);
		}

		try{

			transactionObject.setEntryMode(PalTransactionParser.INSTANCE.parseEntryModeFromPal(paymentInfo.getCardEntryMode().name()));
			transactionObject.setCardHolderName(paymentInfo.getCardHolderName());
			transactionObject.setCardHolderNumber(paymentInfo.getCardPan());
			transactionObject.setCardExpireDate(paymentInfo.getCardExpireDate());
			transactionObject.setCardSequenceNumber(paymentInfo.getCardSequenceNumber());
			transactionObject.setInstalmentType(PalTransactionParser.INSTANCE.parseInstallmentsTypeFromPal(paymentInfo.getInstallmentsType()));

			// Saves the card data before the network call, so it is stored even if authorization
			// fails.
			transactionRepository.update(transactionObject);

			// Only chip and contactless reads carry ICC data. The values under TLV tags "9F34" and
			// "9F26" are stored as cvm and arcq.
			if(paymentInfo.getCardEntryMode() == CardInfo.CaptureModeEnum.ICC || paymentInfo.getCardEntryMode() == CardInfo.CaptureModeEnum.PICC){
				transactionObject.setIccRelatedData(paymentInfo.getIccRelatedData());
				transactionObject.setCvm(SharedLibraryUtils.getTlvAsMap(paymentInfo.getIccRelatedData()).get("9F34"));
				transactionObject.setArcq(SharedLibraryUtils.getTlvAsMap(paymentInfo.getIccRelatedData()).get("9F26"));
			}

			if(paymentInfo.getCardEntryMode() != CardInfo.CaptureModeEnum.QR_CODE){
				// Missing tracks are passed as empty strings. Element 3 of the parsed result is
				// stored as the service code.
				String[] cardTracks = {
					paymentInfo.getCardTrack1Data() != null ? paymentInfo.getCardTrack1Data() : "",
					paymentInfo.getCardTrack2Data() != null ? paymentInfo.getCardTrack2Data() : "",
					paymentInfo.getCardTrack3Data() != null ? paymentInfo.getCardTrack3Data() : ""
				};

				transactionObject.setServiceCode(
					Utils.parseAndValidateTracks(cardTracks)[3]
				);

				// True only when a chip card was read by magnetic stripe while a fallback is
				// running; all three conditions must hold.
				transactionObject.setFallbackTransaction(paymentInfo.isIccCard()
					&& paymentInfo.getCardEntryMode() == CardInfo.CaptureModeEnum.MAG
					&& fallbackController.isCurrentlyInFallback()
				);

				stopFallbackFlowIfNeeded();


				BaseAuthProvider.Payment payment = new BaseAuthProvider.Payment(transactionObject);

				PaymentApiRequest request =  payment.fromPosDataToPaymentRequestMapper(paymentInfo);

				// Losing this permit means abortPayment already took it. In that case nothing is
				// sent, and the return also skips the final save below.
				if ( !sendingSemaphore.tryAcquire() ) {
					logger.trace("onOnlineProcessing () - Operation Aborted by user ");
					return;
				}

				// The done-execution latch is reset before authorize so that await below waits for
				// this request's callbacks and not for an earlier one.
				getStopWatch().startCount();
				getDoneExecution().reset();
				paymentApi.authorize(
					request,
					payment.getOnCompleteProvider(),
					payment.getOnErrorProvider(),
					payment.getOnAbortProvider()
				);

				getDoneExecution().await();

				//--------------- code used to update UI / callback paymentFlow about the on-going flow
				PaymentOnlineResultBuilder onlineResultBuilder = PaymentOnlineResult.builder();

				// Defaults to an empty result code; only the normal response path below replaces
				// it with the action code.
				onlineResultBuilder.resultCode("");

				// An unknown host counts as a connectivity failure: the transaction is reversed
				// and PAL is told FAILED.
				if(payment.getAuthThrowable() instanceof UnknownHostException){
					errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR);
					transactionObject.setTransactionStatus(PENDING_REVERSAL);
					reverseTransaction();
					onlineResultBuilder.onlineResult(FAILED);
				} else {
					// A REJECTED status goes back as FAILED with no issuer scripts or
					// authorization code.
					if (transactionObject.getTransactionStatus() == REJECTED) {
						onlineResultBuilder.onlineResult(FAILED);
					} else {
						onlineResultBuilder.issuerScripts(transactionObject.getIccRelatedData());

						// Reverses first if the response status calls for it; the mapped online
						// result then comes from the status left after that step.
						reverseTransactionIfError();

						onlineResultBuilder.onlineResult( ExtAuthUtilKt
							.toOnlineResultEnum(transactionObject.getTransactionStatus())
						);

						// Authorization code is only passed on for non-FAILED results.
						if(onlineResultBuilder.getOnlineResult() != FAILED){
							onlineResultBuilder.authorizationCode(
								ExtAuthUtilKt.toPaymentOnlineResultAuthCode(transactionObject.getAuthorizationCode())
							);
						}

						onlineResultBuilder.resultCode(transactionObject.getActionCode());
					}
				}

				paymentFC.setPaymentOnlineResult(onlineResultBuilder.build());

			}
		} catch(PalException e) {
			errorsList.add(PalTransactionParser.INSTANCE.parsePalResultCodeToErrorsEnum(e.getCode(), e.getCategoryCode()));
			transactionObject.setTransactionStatus(PENDING_REVERSAL);
			reverseTransaction();
			logger.error("onOnlineProcessing(PaymentInfo paymentInfo) - PalException: ", e);
		} catch (SQLiteConstraintException ce){
			errorsList.add(ErrorsEnum.DATA_CONTAINER_CONSTRAINT_ERROR);
			transactionObject.setTransactionStatus(PENDING_REVERSAL);
			reverseTransaction();
			logger.error("onOnlineProcessing(PaymentInfo paymentInfo) - Exception: ", ce);
			stopPayment();
			return;
		} catch(Exception e){
			errorsList.add(ErrorsEnum.UNKNOWN_ERROR);
			throwableList.add(e);
			transactionObject.setTransactionStatus(PENDING_REVERSAL);
			reverseTransaction();
			logger.error("onOnlineProcessing(PaymentInfo paymentInfo) - Exception: ", e);
		}

		logger.debug("onOnlineProcessing(PaymentInfo paymentInfo) - finally: updates transaction with latest modifications");

		if(mustPersistAuthorization(transactionObject.getTransactionStatus())){
			transactionRepository.authorize(transactionObject);
		}

		transactionRepository.update(transactionObject);
	}


	/**
	 * Starts the chip card removal watch on its own thread. It then handles four cases: success
	 * (with a capture step for SODEXO with capture set), categories that call for a fallback, PAL
	 * transaction errors, and all other errors. Each case sets status and success before
	 * reporting.
	 */
	@Override
	public void onResult(Result result) {
		final int resultCode = result.getResultCode();
		final int categoryCode = result.getCategoryCode();
		this.logger.trace(
				"PaymentFlowListener.onResult: (Result result) " +
						"\nresultCode - {}" +
						"\ncategoryCode - {}" +
						"\nmessage - {}",
				resultCode, categoryCode, result.getMessage()
		);

		Executors.newSingleThreadExecutor().execute(this::waitForCardRemovalIfChipPin);

		if (resultCode == 0) {
			success = true;

			if (transactionObject.getCardBrand() == CardBrandEnum.SODEXO && transactionObject.isCapture()) {

				try {
					// A capture failure from IO or interruption becomes TECHNICAL_ERROR. The check
					// that follows also covers a TECHNICAL_ERROR status left by captureTransaction
					// itself.
					captureTransaction();
				} catch (IOException | InterruptedException e) {
					transactionObject.setTransactionStatus(TECHNICAL_ERROR);
					logger.logError(
							LoggerEventEnum.ERROR_PAY,
							LoggerEventEnum.ERROR_PAY_INFO,
							transactionObject,
							e,
							errorsList,
							userModel,
							true);
					logger.error("captureTransaction: {}", e.getMessage(), e);
				}

				// Turns the success into a failure reported as CONNECTIVITY_ERROR, with PIX going
				// to PENDING_REVERSAL and other types to WITH_ERROR.
				if ( transactionObject.getTransactionStatus().equals(TECHNICAL_ERROR) ) {
					success = false;
					errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR);

					if(transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.PIX) {
						transactionObject.setTransactionStatus(TransactionStatusEnum.PENDING_REVERSAL);
					} else {
						transactionObject.setTransactionStatus(WITH_ERROR);
					}
					logger.logWarning(
							LoggerEventEnum.WARNING_PAY_INFO,
							transactionObject,
							errorsList,
							userModel,
							true
					);
				}

				updateTransactionObjectAndCallStoneCallback();
			} else {

				updateTransactionObjectAndCallStoneCallback();
			}

		} else if(shouldHandleFallback(categoryCode)) {
			errorsList.add(PalErrorsParser.parseEmvPalResultCodeToErrorsEnum(categoryCode));

			if (transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.PIX) {
				transactionObject.setTransactionStatus(TransactionStatusEnum.PENDING_REVERSAL);
			} else {
				transactionObject.setTransactionStatus(WITH_ERROR);
			}

			// The retry is asked for only when the result message equals "ICC" or "PICC"; a null
			// result counts as neither. The listener is registered before the controller starts,
			// so its callbacks reach this instance.
			boolean shouldRetry = false;
			try{
				fallbackController.setFallbackListener(this);
				shouldRetry = isAnIccTransaction(result) || isAnPiccTransaction(result);
				fallbackController.handleFallbackFlow(shouldRetry);
			} catch (FallbackController.InvalidCardModeException e) {
				fallbackController.removeFallbackListener(this);
				errorsList.add(ErrorsEnum.TRANSACTION_FALLBACK_INVALID_CARD_MODE);
				logger.logWarning(
						LoggerEventEnum.WARNING_PAY_INFO,
						transactionObject,
						errorsList,
						userModel,
						true
				);
			} catch (Exception e) {
				fallbackController.removeFallbackListener(this);
				errorsList.add(ErrorsEnum.INTERNAL_ERROR);
				throwableList.add(e);
				updateTransactionObjectAndCallStoneCallback();
				logger.logError(
						LoggerEventEnum.ERROR_PAY,
						LoggerEventEnum.ERROR_PAY_INFO,
						transactionObject,
						e,
						errorsList,
						userModel,
						true
				);
			}

		} else if(PalTransactionParser.INSTANCE.isPalResultCodeTransactionError(resultCode)){
			// For PAL transaction errors, PIX and INSTANT_PAYMENT report failure while other types
			// report success; the reversal decision comes from executeReversalIfNeeded.
			executeReversalIfNeeded(resultCode, categoryCode);
			if(transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.PIX ||
					transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.INSTANT_PAYMENT) {
				success = false;
			} else {
				success = true;
			}
			stopFallbackFlowIfNeeded();
			updateTransactionObjectAndCallStoneCallback();

		} else {
			final ErrorsEnum errorsEnum = PalTransactionParser.INSTANCE
					.parsePalResultCodeToErrorsEnum(resultCode, categoryCode);

			executeReversalIfNeeded(resultCode, categoryCode);
			errorsList.add(errorsEnum);

			// Tells the contactless controller, together with the amount, whether PAL asked to
			// switch interface, so the switch can be tracked for the next attempt.
			boolean switchInterface = ErrorsEnum.SWITCH_INTERFACE.equals(errorsEnum);
			ContactlessSwitchInterfaceController.INSTANCE.markNewSwitchInterface(switchInterface, transactionObject.getAmount());

			stopFallbackFlowIfNeeded();
			logger.logWarning(LoggerEventEnum.WARNING_PAY_INFO,
					transactionObject,
					errorsList,
					userModel,
					true);
			updateTransactionObjectAndCallStoneCallback();

		}
	}

	/**
	 * Sets the status and starts a customer-cancellation reversal only for these pairs: result -99
	 * with any category; -4 with -47 (WITH_ERROR) or -7 (DECLINED_BY_CARD); -3 with -35 or -33;
	 * and -2 or -1 with any category. For example result -4 with category -7 reverses as
	 * DECLINED_BY_CARD, while -4 with -10 changes nothing.
	 */
	private void executeReversalIfNeeded(int resultCode, int categoryCode) {
		if ( resultCode == -99 ) {

			transactionObject.setTransactionStatus(WITH_ERROR);
			executeReversalOnNewThread();

		} else if ( resultCode == -4 ) {

			switch ( categoryCode ) {
				case -47:
					transactionObject.setTransactionStatus(WITH_ERROR);
					executeReversalOnNewThread();
					break;
				case -7:
					transactionObject.setTransactionStatus(DECLINED_BY_CARD);
					executeReversalOnNewThread();
			}

		} else if ( resultCode == -3 ) {

			switch ( categoryCode ) {
				case -35:
				case -33:
					transactionObject.setTransactionStatus(WITH_ERROR);
					executeReversalOnNewThread();
			}


		} else if ( resultCode == -2 || resultCode == -1 ) {

			transactionObject.setTransactionStatus(WITH_ERROR);
			executeReversalOnNewThread();
		}
	}

	private void updateTransactionObjectAndCallStoneCallback() {
		updateTransactionObjectIfNeeded();
		callStoneCallBackIfNeeded();
	}

	/**
	 * Only categories -40 and -32 send onResult into the fallback case.
	 */
	private boolean shouldHandleFallback(int categoryCode) {
		return  categoryCode == -40 || categoryCode == -32;
	}

	/**
	 * Skips the update while the stored id is 0, so a transaction without a stored row is not
	 * updated.
	 */
	private void updateTransactionObjectIfNeeded() {
		if ( transactionObject.getIdFromBase() != 0 ) {
			transactionRepository.update(transactionObject);
		}
	}

	/**
	 * Copies the selected application's brand, AID, label and transaction type onto the
	 * transaction. A brand name that is not a CardBrandEnum constant, or is null, is stored as
	 * UNKNOWN while the raw name is still kept. The type is matched by constant name with no
	 * fallback.
	 */
	@Override
	public void onTransAppSelected(TransAppSelectedInfo transAppSelectedInfo) {
		logger.trace(
				"PaymentFlowListener.onTransAppSelected(transAppSelectedInfo = {})",
				transAppSelectedInfo);

		String cardBrandName = transAppSelectedInfo.getBrandName();
		CardBrandEnum cardBrandEnum;
		try {
			cardBrandEnum = CardBrandEnum.valueOf(cardBrandName);
		} catch (Throwable e) {
			logger.error(e.getLocalizedMessage(), e);
			cardBrandEnum = CardBrandEnum.UNKNOWN;
		}

		transactionObject.setCardBrand(cardBrandEnum);
		transactionObject.setCardBrandName(cardBrandName);
		transactionObject.setCardBrandId(transAppSelectedInfo.getBrandId());
		transactionObject.setAid(transAppSelectedInfo.getAid());
		transactionObject.setAppLabel(transAppSelectedInfo.getCardAppLabel());
		transactionObject.setTypeOfTransaction(TypeOfTransactionEnum.valueOf(transAppSelectedInfo.getTransactionTypeInfo().getTransTypeEnum().name()));
		transactionObject.setTransAppSelectedInfo(transAppSelectedInfo);


	}

	private boolean isAnIccTransaction(Result result){
		final String resultMessage = result != null ? result.getMessage() : "";
		return ICC.equals(resultMessage);
	}

	private boolean isAnPiccTransaction(Result result) {
		final String resultMessage = result != null ? result.getMessage() : "";
		return PICC.equals(resultMessage);
	}


	/**
	 * Cancels the card read on the calling thread and runs stopPayment on a new thread, so a
	 * caller inside a PAL callback is not blocked by the stop.
	 */
	private void cancelAndStopPayment() {
		logger.trace("cancelAndStopPayment()");
		paymentProvider.cancelReadCard();
		logger.trace("cancel read card ...");

		new Thread(new Runnable() {
			@Override
			public void run() {
				stopPayment();
			}
		}).start();
	}

	/**
	 * Marks the transaction CANCELLED and stops the card flow. If sendingSemaphore is already
	 * taken, the request went online, so the status becomes PENDING_REVERSAL and a reversal
	 * starts; this case does not call the callback here. Otherwise, taking the permit stops
	 * onOnlineProcessing from sending later, and the cancellation is saved and reported.
	 */
	private void abortPayment(final ErrorsEnum error) {
		logger.trace("abortPayment()");
		errorsList.add(error);
		this.success = false;
		transactionObject.setTransactionStatus(CANCELLED);

		cancelAndStopPayment();

		if ( !sendingSemaphore.tryAcquire() ) {

			logger.trace("abortPayment() revert transaction"
					);
			transactionObject.setTransactionStatus(PENDING_REVERSAL);
			executeReversalOnNewThread();
		} else {

			updateTransactionObjectIfNeeded();
			callStoneCallBackIfNeeded();
		}
	}

	//---------- Support for QR CODE Transactions Handling bellow ----------------------------

	void applyQrCodeOrderResult(TransTypeEnum transTypeEnum, PaymentOrder receipt) {

		// The order id becomes the acquirer key that onPresentQRCode later uses to look up the
		// receipt.
		transactionObject.setAcquirerTransactionKey(receipt.getId());

		paymentFC.setInputQRCode(new InputQRCodeResult(
			receipt.getQrcode(),
			transTypeEnum)
		);
	}


	/**
	 * Shows the QR code, saves the transaction and follows the receipt through four handlers:
	 * first receipt, later receipt updates, error and abort. instantPaymentId starts at -1 meaning
	 * "no instant payment row yet"; the AtomicReference lets all these lambdas share and change
	 * it.
	 */
	@Override
	public void onPresentQRCode(BitmapWrapper bitmapWrapper, PaymentInfo paymentInfo) {

		final AtomicReference<Long> instantPaymentId = new AtomicReference<>(-1L);
		transactionObject.setQRCode(bitmapWrapper.bitmap);

		callPublishProgressSendAction("Leia o QRCode", Action.TRANSACTION_WAITING_QRCODE_SCAN);

		transactionRepository.update(transactionObject);

		PaymentOnlineResultBuilder paymentOnlineResultBuilder = PaymentOnlineResult.builder();

		qrcodeApi.getPaymentOrderReceipt(
			transactionObject.getAcquirerTransactionKey(),
				(paymentOrderReceipt, receiptErrors) -> {
					createInstantPaymentForReceiptResult(paymentInfo, paymentOnlineResultBuilder,
						instantPaymentId, paymentOrderReceipt, receiptErrors);
					return null;
				},

				(paymentOrderReceipt, receiptErrors) -> {
					saveInstantPaymentForReceiptResult(paymentInfo, paymentOnlineResultBuilder,
						instantPaymentId, paymentOrderReceipt, receiptErrors);
					return null;
				},

				(error, receiptErrors) -> {
					handleQrCodePresentErrorResult(paymentOnlineResultBuilder, error, receiptErrors);
					return null;
				},

				receiptErrors -> {
					abortPaymentOnQrPresented(receiptErrors);
					return null;
				}
		);
	}

	/**
	 * ExpiredException is reported as QRCODE_EXPIRED: the invoice call is aborted, the status
	 * becomes DECLINED and PAL gets DENIED. Any other error is a connectivity failure that is
	 * reversed and sent as FAILED.
	 */
	void handleQrCodePresentErrorResult(
		PaymentOnlineResultBuilder paymentOnlineResultBuilder,
		Throwable error,
		List<?> localErrorsList
	) {


		this.success = false;

		boolean technicalError = error instanceof ExpiredException;
		if(technicalError){
			errorsList.add(ErrorsEnum.QRCODE_EXPIRED);
			qrcodeApi.abort();
			transactionObject.setTransactionStatus(DECLINED);
			paymentOnlineResultBuilder.onlineResult(DENIED);
			paymentFC.setPaymentOnlineResult(paymentOnlineResultBuilder.build());

		} else {
			errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR);
			transactionObject.setTransactionStatus(TransactionStatusEnum.PENDING_REVERSAL);
			reverseTransaction();
			paymentOnlineResultBuilder.onlineResult(FAILED);
			paymentFC.setPaymentOnlineResult(paymentOnlineResultBuilder.build());
		}
	}

	/**
	 * Safe to call when no invoice API was built for the current gateway.
	 */
	void abortQrCodeApiCall(){
		if (qrcodeApi != null) {
			qrcodeApi.abort();
		}
	}

	/**
	 * Asks the invoice API for a payment order. On success applyQrCodeOrderResult hands the QR
	 * data to PAL, and on error handleQrCodeRequestErrorResult answers DENIED.
	 */
	@Override
	public void onRequestQRCode(long amount, TransTypeEnum transTypeEnum, Installment installment) {

		callPublishProgressSendAction("Criando o QRCode", Action.TRANSACTION_SENDING);

		PaymentInfoBuilder builder = new PaymentInfoBuilder(transactionObject);

		PaymentOnlineResultBuilder paymentOnlineResultBuilder = PaymentOnlineResult.builder();

		qrcodeApi.createPaymentOrder(userModel.getStoneCode(),
			builder.getPaymentInfo(),

			(paymentOrder, orderDetails) -> {
				applyQrCodeOrderResult(transTypeEnum, paymentOrder);
				return null;
			},

			(error, orderDetails) -> {
				handleQrCodeRequestErrorResult(paymentOnlineResultBuilder, error);
				return null;
			}
		);
	}

	/**
	 * The receipt errors are ignored; the full abortPayment also stops the invoice call.
	 */
	void abortPaymentOnQrPresented(List<?> receiptErrors) {
		abortPayment();
	}

	void executeCustomerCancellationReversal(){
		reverseTransaction(CancellationReason.CUSTOMER_CANCELLATION);
	}

	/**
	 * TransactionStatusException means the order was refused: QRCODE_NOT_GENERATED with REJECTED
	 * and the error text as the authorize message. Other errors count as connectivity with
	 * DECLINED. PAL gets DENIED in both cases.
	 */
	void handleQrCodeRequestErrorResult(
			PaymentOnlineResultBuilder paymentOnlineResultBuilder,
			Throwable error
	) {

		this.success = false;

		boolean technicalError = error instanceof TransactionStatusException;
		if(technicalError){
			errorsList.add(ErrorsEnum.QRCODE_NOT_GENERATED);
			transactionObject.setTransactionStatus(TransactionStatusEnum.REJECTED);
			setMessageFromAuthorize(error.getMessage());
		} else {
			errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR);
			transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED);
		}

		paymentOnlineResultBuilder.onlineResult(DENIED);
		paymentFC.setPaymentOnlineResult(paymentOnlineResultBuilder.build());
	}

	/**
	 * Always creates a new instant payment row and keeps its id in instantPaymentId for later
	 * receipt updates. It fills the transaction from the receipt and passes the transaction data
	 * to PAL, but no online result yet.
	 */
	void createInstantPaymentForReceiptResult(
		PaymentInfo paymentInfo,
		PaymentOnlineResultBuilder paymentOnlineResultBuilder,
		AtomicReference<Long> instantPaymentId,
		PaymentOrderReceipt paymentOrderReceipt,
		List<?> localErrorsList
	) {
		PaymentOrderReceiptAdapter paymentOrderReceiptAdapter =
			new PaymentOrderReceiptAdapter(
				transactionObject.getIdFromBase(),
				paymentInfo.getTransactionType(),
				paymentOrderReceipt,
				paymentOnlineResultBuilder
			);

		instantPaymentId.set(
			transactionRepository.createInstantPayment(paymentOrderReceiptAdapter.toInstantPaymentObject())
		);

		paymentOrderReceiptAdapter.fill(transactionObject);
		paymentFC.setTransactionData(paymentOrderReceiptAdapter.getTransactionData());
	}

	void saveInstantPaymentForReceiptResult(
		PaymentInfo paymentInfo,
		PaymentOnlineResultBuilder paymentOnlineResultBuilder,
		AtomicReference<Long> instantPaymentId,
		PaymentOrderReceipt paymentOrderReceipt,
		List<?> localErrorsList
	) {

		PaymentOrderReceiptAdapter paymentOrderReceiptAdapter =
				new PaymentOrderReceiptAdapter(
					transactionObject.getIdFromBase(),
					paymentInfo.getTransactionType(),
					paymentOrderReceipt,
					paymentOnlineResultBuilder
				);

		paymentOrderReceiptAdapter.fill(transactionObject);

		// If no row exists yet (-1) one is created here; otherwise the stored row is updated. For
		// example, after the first handler stored id 12, each later receipt updates row 12. This
		// handler also sends the processed online result to PAL.
		if(instantPaymentId.get() == -1) {
			instantPaymentId.set(transactionRepository.createInstantPayment(paymentOrderReceiptAdapter.toInstantPaymentObject()));
		} else {
			transactionRepository.updateInstantPayment(instantPaymentId.get(), paymentOrderReceiptAdapter.toInstantPaymentObject());
		}

		paymentFC.setTransactionData(paymentOrderReceiptAdapter.getTransactionData());
		paymentFC.setPaymentOnlineResult(paymentOrderReceiptAdapter.processResult());
	}

	/**
	 * Only chip-and-PIN reads wait for removal; each removal event becomes a progress action, and
	 * noCardInserted is ignored.
	 */
	void waitForCardRemovalIfChipPin() {
		if(transactionObject.getEntryMode() == EntryMode.CHIP_N_PIN) {
			paymentProvider.waitForCardRemoval(new RemoveCardListener() {
				@Override
				public void noCardInserted() {

				}

				@Override
				public void onCardRemoved() {
					callPublishProgressSendAction("card removed", Action.TRANSACTION_CARD_REMOVED);
				}

				@Override
				public void onError(Throwable throwable) {
					callPublishProgressSendAction(throwable.getMessage(), Action.TRANSACTION_REMOVE_CARD);
				}

				@Override
				public void onRemoveCard() {
					callPublishProgressSendAction("remove card", Action.TRANSACTION_REMOVE_CARD);
				}
			});
		}
	}

}
