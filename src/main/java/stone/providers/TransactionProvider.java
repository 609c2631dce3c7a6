/*
 * Runs one card payment on a connected pinpad from a background task. It checks the pinpad link
 * and saves a pending transaction. It then reads the card and resolves its brand, asks for a CVV
 * on the UI thread when needed, runs the chip or PIN commands, authorizes through the payment API,
 * finishes the chip flow and shows a result message. doInBackground drives the whole sequence.
 * Each private helper wraps one pinpad command and turns a failed status into an errorsList entry
 * plus an exception. The card read, brand data, chip response, TLV map and feedbackMessage are
 * kept in fields shared across steps, and the logging callbacks read feedbackMessage after the
 * run.
 */
package stone.providers;

import callbacks.Callback;
import callbacks.DateFactory;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.sqlite.SQLiteConstraintException;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.calnolio.payment.domain.datamodel.BrandData;
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.sdk.android.auth.payment.domain.PaymentApi;

import androidx.appcompat.app.AlertDialog;

import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import stone.application.enums.Acquirer;
import stone.application.enums.Action;
import stone.application.enums.CardBrandEnum;
import stone.application.enums.EntryMode;
import stone.application.enums.ErrorsEnum;
import stone.application.enums.PinpadFeedback;
import stone.application.enums.TransactionStatusEnum;
import stone.application.xml.enums.InstalmentTypeEnum;
import stone.controllers.CommandController;
import stone.controllers.FallbackController;
import stone.controllers.FallbackControllerImpl;
import stone.controllers.LoadTablesController;
import stone.database.pinpad.PinpadDAO;
import stone.database.transaction.TransactionObject;
import stone.exception.CardReadTimeoutException;
import stone.exception.CommandResponseException;
import stone.exception.DeniedOnGocException;
import stone.exception.DeviceConnectionAbortedException;
import stone.exception.ValidationException;
import stone.logger.LoggerEventEnum;
import stone.logger.StoneLogger;
import stone.providers.commands.PasswordListenerInterface;
import stone.providers.commands.fnc.FncRequestCommand;
import stone.providers.commands.fnc.FncResponseCommand;
import stone.providers.commands.gcr.GcrResponseCommand;
import stone.providers.commands.gdu.GduResponseCommand;
import stone.providers.commands.goc.GocResponseCommand;
import stone.providers.commands.gpn.GpnEntry;
import stone.providers.commands.gpn.GpnResponseCommand;
import stone.providers.model.auth.payment.PaymentApiRequest;
import stone.user.UserModel;
import stone.utils.GlobalInformations;
import stone.utils.PinpadObject;
import stone.utils.SharedLibraryUtils;
import stone.utils.Stone;
import stone.utils.extensions.ExtGcrResponseCommandKt;
import stone.utils.extensions.ExtGocResponseCommandKt;
import stone.utils.extensions.ExtStatusCommandKt;
import stone.utils.pal.PaymentFlowWrapper;

import kotlin.Unit;

/**
 * The TransactionProvider is responsible for the payment flow when using a pinpad.
 * You'll be able to make transactions including:
 * <li> Credit Transactions
 * <li> Debit Transactions
 * <li> Vouchers Transactions
 * <br>
 * <p>
 * The definition of the type of transaction will be defined by the TransactionObject passed to this provider
 */

public final class TransactionProvider extends BaseTransactionProvider implements PasswordListenerInterface {

    /**
     * Card-type codes sent with the read command; sendGcrCommand replaces them with 0 for a
     * contactless read.
     */
    private static final int TYPE_CREDIT = 1;
    private static final int TYPE_DEBIT = 2;
    private static final int TYPE_VOUCHER = 3;

    private static StoneLogger logger = StoneLogger.getLogger(TransactionProvider.class.getSimpleName());

    /**
     * Sentinel passed through publishProgress so that onProgressUpdate, on the UI thread, knows to
     * open the CVV dialog instead of showing text.
     */
    private final String CCV_PROMPT = "CVV_PROMPT";
    /**
     * Last message chosen for the pinpad display; the success and error callbacks also log it, so
     * it must be set before the task finishes.
     */
    private String feedbackMessage = null;
    private GcrResponseCommand gcrResponseCommand;
    /**
     * Set during card reading in doInBackground; appendTags1 reads it, so chip commands must not
     * run before brand resolution.
     */
    private BrandData brandData;
    private FallbackController fallbackController = FallbackControllerImpl.getInstance();
    private final PaymentApi paymentApi = PaymentApi.Companion.get(useAdvancedHttp);
    /**
     * Stays null unless the card was read by chip; several later branches use null to mean a
     * non-chip flow.
     */
    private GocResponseCommand gocResponseCommand = null;
    /**
     * Filled first from the generic-data reply, then replaced by the chip command's decrypted EMV
     * data, so later lookups see the newer map.
     */
    private Map<String, String> tlvDataMap = null;

    private final CommandController commandController;
    private XmlBuilder xmlBuilder;
    private PaymentFlowWrapper paymentFlowWrapper = PaymentFlowWrapper.getInstance();
    /**
     * Default display texts per feedback kind; the two public setters overwrite entries, and any
     * kind left out passes null to the display command.
     */
    private Map<PinpadFeedback, String> pinpadFeedbackMessages = new HashMap<PinpadFeedback, String>() {{
        put(PinpadFeedback.DENIED, "TRANSAC NEGADA");
        put(PinpadFeedback.PROCESSING, "PROCESSANDO...");
        put(PinpadFeedback.APPROVED, "TRANSAC APROVADA");
        put(PinpadFeedback.CARD_WITH_PROBLEMS, "ICC COM PROBLEMAS");
        put(PinpadFeedback.DENIED_BY_NET, "TRANSAC NEGADA PELA REDE");
        put(PinpadFeedback.CARD_INVALIDATED, "CARTAO INVALIDO");
        put(PinpadFeedback.DENIED_BY_CARD, "TRANSAC NEGADA PELO CARTAO");
        put(PinpadFeedback.COMMUNICATION_ERROR, "ERRO DE COMUNICACAO");
        put(PinpadFeedback.AWAIT_CARD, "APROXIME, INSIRA OU PASSE CARTAO");
        put(PinpadFeedback.CARD_BLOCKED, "CARTAO BLOQUEADO");
        put(PinpadFeedback.CARD_READ_OK_REMOVE_CARD, "AGUARDE...");
    }};

    /**
     * Set on the UI thread by the dialog listeners and read by the waiting worker thread inside
     * this object's monitor.
     */
    private boolean cvvPromptDone;
    private PinpadObject pinpadObject;
    private AlertDialog.Builder alertDialogBuilder;
    private boolean dismissedCvvPrompt;
    /**
     * Limits the table reload on read status 20 to one per provider instance, which stops endless
     * recursion in sendGcrCommand.
     */
    private boolean tablesReloaded;

    /**
     * Delegates with useAdvancedHttp set to true.
     */
    public TransactionProvider(Context context, TransactionObject transactionObject, UserModel userModel, PinpadObject pinpadObject) {
        this(context, transactionObject, userModel, pinpadObject, true);
    }

    public TransactionProvider(Context context, TransactionObject transactionObject, UserModel userModel, PinpadObject pinpadObject, boolean useAdvancedHttp) {
        super(context, transactionObject, userModel, useAdvancedHttp);
        this.alertDialogBuilder = new AlertDialog.Builder(context);
        this.pinpadObject = pinpadObject;
        // pinpadObject must not be null, because its name is read at once.
        this.transactionObject.setPinpadUsed(this.pinpadObject.getName());
        xmlBuilder = new XmlBuilder();
        commandController = new CommandController(this.pinpadObject);
        cvvPromptDone = false;
        // The callbacks are installed here so that the base class has them before the task starts.
        handleProviderCallback();
        setClientAppInfo(context);
    }

    /**
     * Main method responsible for calls to the Pinpad and Server.
     */
    @Override
    public Object doInBackground(Object[] objects) {
        logger.trace("doInBackground()");

        // When base validation fails, the method returns before the try block, so the
        // finally-block persistence below does not run for this path.
        if (!(Boolean) super.doInBackground(objects)) {
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            logger.trace("doInBackground = {}", success);
            return success;
        }

        boolean constrainViolation = false;
        try {

            runInternalsValidations();
            transactionObject.setTransactionStatus(TransactionStatusEnum.PENDING);

            // Keeps a caller-supplied initiator key and only generates one when it is null or
            // empty; the finally block relies on a non-null key to update the record.
            if (transactionObject.getInitiatorTransactionKey() == null || transactionObject.getInitiatorTransactionKey().isEmpty())
                transactionObject.setInitiatorTransactionKey(XmlBuilder.Companion.initrTxIdGenerator());

            // Persists transaction
            transactionObject.setIdFromBase(transactionRepository.create(transactionObject));

            commandController.sendOpnCommand();

            publishProgress("Aguardando o cartão..");

            sendAction(Action.TRANSACTION_WAITING_CARD);

            getPinpadAcquirer();

            // When the pinpad has no contactless support, this stays true and the first read is
            // sent with the contactless flag set; otherwise it is the negation of the check
            // reply's contactless flag.
            boolean useCachedCard = true;

            if (this.pinpadObject.isCtlsSupport()) {
                commandController.sendDspCommand(pinpadFeedbackMessages.get(PinpadFeedback.AWAIT_CARD));
                useCachedCard = !commandController.sendCkeCommand().isCtls();
            }

            gcrResponseCommand = sendGcrCommand(useCachedCard, true, 0);
            String decryptedPanCard = ExtGcrResponseCommandKt.getDecryptedPanCard(gcrResponseCommand);

            // This return sits inside the try, so the finally block still persists the
            // transaction; success has not been set to true by this flow at this point.
            if (decryptedPanCard == null || decryptedPanCard.isEmpty()) {

                logError(new Exception("Can't read card info."));
                errorsList.add(ErrorsEnum.CARD_READ_ERROR);

                logger.trace("doInBackground = {}", success);

                return success;
            }

            GpnResponseCommand gpnResponseCommand = null;
            String emvData = null;

            // Only chip reads ask for tags 84 and 5F34; for other entry modes emvData stays null
            // and the brand is found from the PAN alone.
            if (gcrResponseCommand.getEntryMode() == EntryMode.CHIP_N_PIN)
                emvData = commandController.sendGenCommand("84", "5F34");

            if (emvData != null) {
                tlvDataMap = getTlvData(emvData);

                transactionObject.setAid(tlvDataMap.get("84"));
                transactionObject.setCardSequenceNumber(tlvDataMap.get("5F34"));
                transactionObject.setAppLabel(this.gcrResponseCommand.getApplicationLabel().trim());
                // Spaces are removed from the PAN before the brand lookup, while the spaced form
                // is what gets stored as the cardholder number below.
                brandData = paymentFlowWrapper.getCardBrand(transactionObject.getAid(), decryptedPanCard.replace(" ", ""));
            } else {
                brandData = paymentFlowWrapper.getCardBrandByPan(decryptedPanCard.replace(" ", ""));
            }

            CardBrandEnum cardBrandEnum;
            try {
                // A brand name that is not an enum constant, or a null name, falls back to UNKNOWN
                // instead of failing the payment, while the raw name and id are still stored.
                cardBrandEnum = CardBrandEnum.valueOf(brandData.getBrandName());
            } catch (Exception e) {
                logError(e);
                cardBrandEnum = CardBrandEnum.UNKNOWN;
            } catch (Throwable throwable) {
                logger.error("doInBackground: ", throwable);
                cardBrandEnum = CardBrandEnum.UNKNOWN;
            }

            transactionObject.setCardBrand(cardBrandEnum);
            transactionObject.setCardBrandName(brandData.getBrandName());
            transactionObject.setCardBrandId(brandData.getBrandId());

            // Picks the first candidate application whose transaction type name matches this
            // transaction's type; a null result means no CVV prompt.
            CandidateAppInfo candidateAppInfo = getApplicationInfo(transactionObject.getTypeOfTransaction().name(), brandData.getCandidateAppInfoList());

            if (selectedApplicationRequiresCVV(candidateAppInfo)) {
                publishProgress(CCV_PROMPT);
                // The worker blocks on this object's monitor until a dialog listener sets
                // cvvPromptDone and calls notify; the loop guards against spurious wakeups.
                synchronized (this) {
                    while (!cvvPromptDone) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            throw new Exception("Couldn't capture Card CVV.");
                        }
                    }
                    // Dismissing the dialog without the positive button sets both flags, so a dismissed or failed prompt
                    // aborts the payment instead of continuing without a CVV.
                    if (dismissedCvvPrompt)
                        throw new Exception("Card CVV capture cancelled or with error.");
                }
            }

            if (gcrResponseCommand.getEntryMode() == EntryMode.CHIP_N_PIN) {

                gocResponseCommand = callGocCommand(Long.parseLong(transactionObject.getAmount()));

            } else if (gcrResponseCommand.getEntryMode() == EntryMode.MAGNETIC_STRIPE) {

                // A stripe read of a chip card is rejected unless the fallback controller says
                // fallback is active; in fallback it is marked as a fallback transaction and the
                // fallback flow is stopped.
                if (gcrResponseCommand.isAnIccCard()) {
                    if (!fallbackController.isCurrentlyInFallback()) {
                        errorsList.add(ErrorsEnum.PASS_TARGE_WITH_CHIP);
                        throw new CommandResponseException("User is trying to pass stripe on a card that has chip");
                    }

                    transactionObject.setFallbackTransaction(true);

                    stopFallbackFlowIfNeeded();
                }

                // Stripe reads ask for a PIN when the card reports it needs one, or when the brand
                // is the one named in cardBrandRequiresPin.
                if (isPinRequired())
                    gpnResponseCommand = callGpnCommand(Long.parseLong(transactionObject.getAmount()));
            }

            transactionObject.setServiceCode(gcrResponseCommand.getServiceCode());
            transactionObject.setEntryMode(gcrResponseCommand.getEntryMode());
            // Replaces the id returned by create with the repository's last id before the update
            // below.
            transactionObject.setIdFromBase(transactionRepository.getLastTransactionId());
            transactionObject.setCardHolderNumber(decryptedPanCard);
            Date now = new Date();
            transactionObject.setTime(GlobalInformations.FORMAT_HOUR.format(now));
            transactionObject.setDate(GlobalInformations.FORMAT_DATE.format(now));
            transactionObject.setCardHolderName(gcrResponseCommand.getCardHolderName());

            if (gocResponseCommand != null) {
                tlvDataMap = getTlvData(ExtGocResponseCommandKt.getDecryptedEmvData(gocResponseCommand));
                transactionObject.setCvm(tlvDataMap.get("9F34"));
                transactionObject.setArcq(tlvDataMap.get("9F26"));

                // A chip-level denial is raised as DeniedOnGocException, which the catch below
                // treats as a completed, card-declined result rather than an error.
                if (gocResponseCommand.getDecision() == GocResponseCommand.Decision.DENIED_TRANSACTION.getValue())
                    throw new DeniedOnGocException();
            }

            callPublishProgressSendAction("Enviando transação, por favor, aguarde...", Action.TRANSACTION_SENDING);

            transactionRepository.update(transactionObject);

            // Derived just before the request is mapped, so the request sees the instalment type;
            // see getInstalmentTypeFromTransaction for the rules.
            transactionObject.setInstalmentType(getInstalmentTypeFromTransaction());

            BaseAuthProvider.Payment payment = new BaseAuthProvider.Payment(transactionObject);
            PaymentApiRequest paymentApiRequest = payment.fromPinpadDataToPaymentApiRequestMapper(
                pinpadObject, gcrResponseCommand, gocResponseCommand, gpnResponseCommand, transactionObject
            );

            // doneExecution is reset before authorize starts, then awaited. The result is then
            // read from payment, not from the call's return.
            getStopWatch().startCount();
            // The latch must be reset before authorize, because the API's completion, error or
            // abort handler releases it; awaiting without a reset could return at once on a reused
            // provider.
            getDoneExecution().reset();
            paymentApi.authorize(
                paymentApiRequest, payment.getOnCompleteProvider(), payment.getOnErrorProvider(), payment.getOnAbortProvider()
            );
            getDoneExecution().await();

            // Verify if has an error on authorize transaction
            if (payment.getAuthThrowable() != null) {
                // The stored throwable is rethrown here so that the catches below classify network
                // and other failures the same way as pinpad failures.
                throw payment.getAuthThrowable();
            }

            // Tells the pinpad the host was unreachable only when the chip asked to go online and
            // the result was an error status or an issuer timeout; in every other case the status
            // sent is OK.
            boolean isOnline = !(isAnIccTransactionAndNeededToGoOnline(gocResponseCommand) && (isTransactionStatusError() || isIssuerTimeout()));

            if (gocResponseCommand != null) {
                final FncResponseCommand fncResponseCommand = callFncCommand(transactionObject.getIccRelatedData(), isOnline);

                if (fncResponseCommand == null) {
                    if ((transactionObject.getCommandActionCode().equals("00")) || (transactionObject.getCommandActionCode().equals("10")))
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED);
                    else
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);

                    errorsList.add(ErrorsEnum.ERROR_RESPONSE_COMMAND);
                    throw new Exception("Your FNC response is null");
                }

                // On an unsuccessful finish, the transaction is marked declined by card and
                // reversed, a display message is picked from the status (67 and 68 have their own
                // texts), and the card-removal prompt is shown before the exception.
                if (!fncResponseCommand.sucessInRequest()) {
                    transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED_BY_CARD);
                    reverseTransaction();
                    switch (fncResponseCommand.getStatus()) {
                        case 67:
                            feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.CARD_INVALIDATED);
                            break;

                        case 68:
                            feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.CARD_WITH_PROBLEMS);
                            break;

                        default:
                            feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_CARD);
                            break;
                    }
                    callRmcCommand(feedbackMessage);

                    throw new CommandResponseException("You got error: " + fncResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
                }

                // Decision 0 approves; for the brand tested here with capture enabled, a capture
                // runs first and its resulting status picks between the approved and
                // denied-by-network texts. Decision 1 declines and reverses. Decision 2 only sets
                // the denied-by-network text.
                switch (fncResponseCommand.getDecision()) {
                    case 0:

                        if (transactionObject.getCardBrand() == CardBrandEnum.SODEXO && transactionObject.isCapture()) {

                            captureTransaction();

                            if (transactionObject.getTransactionStatus() == TransactionStatusEnum.APPROVED)
                                feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                            else
                                feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_NET);

                        } else
                            feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                        break;

                    case 1:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_CARD);
                        transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED_BY_CARD);
                        reverseTransaction();
                        break;

                    case 2:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_NET);
                        break;

                    default:
                        break;
                }
            } else {
                // Without a chip response, the message follows the stored status alone: APPROVED
                // shows approval, and every other status shows the generic denial text.
                switch (transactionObject.getTransactionStatus()) {
                    case APPROVED:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                        break;

                    case DECLINED:
                    case TECHNICAL_ERROR:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED);
                        break;

                    default:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED);
                        break;

                }

            }

            if (transactionObject.getCardBrand() == CardBrandEnum.TICKET &&
                transactionObject.getEntryMode() == EntryMode.CHIP_N_PIN) {
                // tlvDataMap here holds the chip command's decrypted EMV data, which is set for
                // every chip read that reached this point.
                transactionObject.setCne(tlvDataMap.get("9F0B"));
            }

            // success is set before the close and removal commands, so a failure in them still
            // leaves success true and the Exception catch keeps the status unchanged.
            success = true;

            commandController.sendCloCommand();

            callRmcCommand(feedbackMessage);

        } catch (DeviceConnectionAbortedException e) {
            logger.error("doInBackground: catch (DeviceConnectionAbortedException e)", e);
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
        } catch (CardReadTimeoutException e) {
            logger.error("doInBackground: catch (CardReadTimeoutException e)", e);
            errorsList.add(ErrorsEnum.CARD_READ_TIMEOUT_ERROR);
        } catch (UnknownHostException e) {
            logger.error("doInBackground: catch (UnknownHostException e)", e);
            logError(e);
            errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR);
            // After a network failure, a chip transaction that had asked to go online is still
            // closed on the pinpad, so the card is not left mid-flow.
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);

            try {
                // The pinpad calls may throw these checked exceptions without declaring them
                if (false) throw (DeviceConnectionAbortedException) null;
                if (false) throw (CardReadTimeoutException) null;
                handleConnectivityErrorFlowEnd(gocResponseCommand);
            } catch (DeviceConnectionAbortedException exception) {
                logError(e);
                errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
            } catch (CardReadTimeoutException exception) {
                logError(e);
                errorsList.add(ErrorsEnum.CARD_READ_TIMEOUT_ERROR);
            }

        } catch (DeniedOnGocException e) {
            // A card denial counts as a completed run: success is true and the status is
            // DECLINED_BY_CARD, so the generic catches are not used.
            success = true;

            transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED_BY_CARD);
            logError(e);

            try {
                // The pinpad calls may throw these checked exceptions without declaring them
                if (false) throw (DeviceConnectionAbortedException) null;
                if (false) throw (CardReadTimeoutException) null;
                callRmcCommand(pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_CARD));
            } catch (DeviceConnectionAbortedException exception) {
                logError(e);
                errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
            } catch (CardReadTimeoutException exception) {
                logError(e);
                errorsList.add(ErrorsEnum.CARD_READ_TIMEOUT_ERROR);
            }

        } catch (SQLiteConstraintException e) {
            logError(e);
            // The flag skips both writes in finally, since the constraint failure came from the
            // repository itself.
            constrainViolation = true;

            errorsList.add(ErrorsEnum.DATA_CONTAINER_CONSTRAINT_ERROR);
        } catch (Exception e) {
            // Only an unfinished run is marked WITH_ERROR; an exception after success was set
            // keeps the status already reached.
            if (!success)
                transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            logError(e);
        } catch (Throwable throwable) {
            if (!success)
                transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            logger.error("doInBackground: ", throwable);
        } finally {

            if (!constrainViolation) {
                // This runs on every exit after the try starts, including the early return and any
                // exception, except a constraint violation.
                if (mustPersistAuthorization(transactionObject.getTransactionStatus()))
                    transactionRepository.authorize(transactionObject);

                if (transactionObject.getInitiatorTransactionKey() != null)
                    transactionRepository.update(transactionObject);
            }
        }

        logger.trace("doInBackground = {}", success);
        return success;
    }

    private boolean cardBrandRequiresPin() {
        // The only brand that forces a PIN on stripe reads regardless of what the card reports.
        return transactionObject.getCardBrand() == CardBrandEnum.SENFF;
    }

    private boolean isPinRequired() {
        return isRequiredPin() || cardBrandRequiresPin();
    }

    private boolean isRequiredPin() {
        return gcrResponseCommand.needPassword();
    }

    private void logError(Exception e) {
        // Every pay error goes through one logger call that also carries the transaction, the
        // collected errors and the user.
        logger.logError(LoggerEventEnum.ERROR_PAY, LoggerEventEnum.ERROR_PAY_INFO, transactionObject, e, errorsList, userModel, false);
    }


    @Override
    public void runInternalsValidations() throws ValidationException {
        // Base checks run first; then the pinpad list must be non-empty and must answer a display
        // command.
        super.runInternalsValidations();

        if (GlobalInformations.getPinpadListSize() == 0) {
            errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
            throw new ValidationException("Connection not found with Pinpad. Try call BluetoothConnectionProvider.");
        }

        // Sets the pinpad reader timeout for the commands that follow; the number is passed on
        // unchanged.
        commandController.setCommandReaderTimeout(300);
        try {
            // The pinpad calls may throw this checked exception without declaring it
            if (false) throw (DeviceConnectionAbortedException) null;

            if (!commandController.sendDspCommand(pinpadFeedbackMessages.get(PinpadFeedback.PROCESSING)).sucessInRequest()) {
                errorsList.add(ErrorsEnum.TIME_OUT);
                throw new ValidationException("Connection not found with Pinpad. Try call BluetoothConnectionProvider.");
            }

        } catch (DeviceConnectionAbortedException e) {
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
            throw new ValidationException("Connection not found with Pinpad. Try call BluetoothConnectionProvider.");
        } catch (Exception e) {
            errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
            throw new ValidationException("Connection not found with Pinpad. Try call BluetoothConnectionProvider.");
        }
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        if (isCvvPrompt(values)) {
            final Resources r = super.getContext().getResources();
            // Converts 20 density-independent pixels to pixels, rounding to nearest: density 2.0
            // gives 40.5, which truncates to 40; density 1.5 gives 30.5, truncated to 30.
            final int padding = (int) (20 * r.getDisplayMetrics().density + 0.5f);

            LinearLayout linearLayout = new LinearLayout(super.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(padding, 0, padding, 0);

            final EditText editText = new EditText(super.getContext());
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // Numeric password-style input capped at 4 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

            linearLayout.addView(editText);

            // Dialog parameters: title, message, view, positive button and dismiss listener
            Context alertContext = alertDialogBuilder.getContext();
            alertDialogBuilder.setTitle(alertContext.getText(2131820636));
            alertDialogBuilder.setMessage(alertContext.getText(2131820634));
            alertDialogBuilder.setView(linearLayout);
            alertDialogBuilder.setPositiveButton(alertContext.getText(2131820635), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is set before notify so the waiting loop in doInBackground sees it
                    // and leaves; the entered text becomes the transaction's CVV.
                    cvvPromptDone = true;
                    transactionObject.setCvv(editText.getText().toString());
                    synchronized (TransactionProvider.this) {
                        TransactionProvider.this.notify();
                    }
                }
            });
            alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A dismissal that follows a positive click returns early, so a completed
                    // entry is not turned into a cancellation.
                    if (cvvPromptDone)
                        return;
                    cvvPromptDone = true;
                    dismissedCvvPrompt = true;
                    synchronized (TransactionProvider.this) {
                        TransactionProvider.this.notify();
                    }
                }
            });
            alertDialogBuilder.create().show();
        }
    }

    private boolean isCvvPrompt(Object[] values) {
        // Only the first progress value is checked; an empty array would fail on index 0.
        return (values[0] instanceof String) && values[0].equals(CCV_PROMPT);
    }

    private boolean selectedApplicationRequiresCVV(CandidateAppInfo candidateAppInfo) {
        return candidateAppInfo != null && candidateAppInfo.isPromptCvv();
    }

    private CandidateAppInfo getApplicationInfo(String transTypeName, List<CandidateAppInfo> appInfoList) {
        // Returns null for a null or empty type name or list, which the caller reads as no CVV
        // needed.
        if (transTypeName == null || transTypeName.isEmpty() || appInfoList == null || appInfoList.isEmpty())
            return null;

        for (CandidateAppInfo candidateAppInfo : appInfoList)
            if (candidateAppInfo.getTransTypeEnum().name().equals(transTypeName))
                return candidateAppInfo;

        return null;
    }

    /**
     * Interest makes it issuer instalments regardless of count; otherwise a count above 1 means
     * merchant instalments. For example, count 3 without interest gives Merchant, and count 1
     * without interest gives None.
     */
    private InstalmentTypeEnum getInstalmentTypeFromTransaction() {
        if (this.transactionObject.getInstalmentTransaction().interest)
            return InstalmentTypeEnum.Issuer;

        if (this.transactionObject.getInstalmentTransaction().count > 1)
            return InstalmentTypeEnum.Merchant;

        return InstalmentTypeEnum.None;
    }

    private void handleConnectivityErrorFlowEnd(GocResponseCommand gocResponseCommand) {
        // With no chip response, or a chip decision other than going online, nothing is sent to
        // the pinpad.
        if (isAnIccTransactionAndNeededToGoOnline(gocResponseCommand))
            finishConnectivityErrorFlowWithIccCard();
    }

    private void finishConnectivityErrorFlowWithIccCard() {
        // Empty ICC data means no tags are appended, and the host status is sent as FAIL. The
        // pinpad's own decision then picks the message, with any unsuccessful finish or unknown
        // decision showing the communication-error text.
        FncResponseCommand fncResponseCommand = callFncCommand("", false);

        String feedbackMessage;

        if (fncResponseCommand.sucessInRequest()) {
            switch (fncResponseCommand.getDecision()) {
                case 0:
                    feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                    break;

                case 1:
                    feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_CARD);
                    break;

                case 2:
                    feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_NET);
                    break;

                default:
                    feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.COMMUNICATION_ERROR);
                    break;
            }
        } else
            feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.COMMUNICATION_ERROR);

        callRmcCommand(feedbackMessage);
    }

    private void stopFallbackFlowIfNeeded() {
        // Stops the fallback flow only when the controller reports it as starting or started.
        if (fallbackController.fallbackStartingOrStarted())
            fallbackController.stopFallbackFlow();
    }

    public String appendTags1() {
        // Builds one string of concatenated hex tag ids with no separators, followed by the
        // brand's extra tags; brandData must already be set.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("5F2A");
        stringBuilder.append("8295");
        stringBuilder.append("9A9C");
        stringBuilder.append("9F02");
        stringBuilder.append("9F10");
        stringBuilder.append("9F1A");
        stringBuilder.append("9F26");
        stringBuilder.append("9F33");
        stringBuilder.append("9F36");
        stringBuilder.append("9F37");
        stringBuilder.append("9F27");
        stringBuilder.append("9F34");
        stringBuilder.append("9F6E");

        String[] associatedTags = brandData.getExtraIccRelatedTags();

        for (String associatedTag : associatedTags)
            stringBuilder.append(associatedTag);

        return stringBuilder.toString();
    }

    public FncResponseCommand callFncCommand(String iccRelatedData, boolean isAuthStatusOk) {

        String appendTags = "";
        String data = "";

        // Tags and data are sent only together: a null or empty ICC payload sends both as empty
        // strings.
        if (iccRelatedData != null && !iccRelatedData.isEmpty()) {
            appendTags = appendTags1();
            data = iccRelatedData;
        }

        String cmdData = "";

        // The host's action code is forwarded when present, otherwise an empty string.
        if (transactionObject.getCommandActionCode() != null && !transactionObject.getCommandActionCode().isEmpty())
            cmdData = transactionObject.getCommandActionCode();

        FncResponseCommand fncResponseCommand = commandController.sendFncCommand(
                appendTags, data,
                isAuthStatusOk ? FncRequestCommand.AuthorizerCommunicationStatus.OK : FncRequestCommand.AuthorizerCommunicationStatus.FAIL,
                cmdData);

        // A failed finish records its status through discoverError but still returns the reply, so
        // callers must check sucessInRequest themselves.
        if (!fncResponseCommand.sucessInRequest())
            discoverError(fncResponseCommand.getStatus());

        return fncResponseCommand;
    }

    public void callRmcCommand(String message) {
        // The remove-card action is sent to listeners before the pinpad shows the message.
        sendAction(Action.TRANSACTION_REMOVE_CARD);
        commandController.sendRmcCommand(message);
    }

    public TransactionObject getTransactionObject() {
        return transactionObject;
    }

    public boolean isAnIccTransactionAndNeededToGoOnline(GocResponseCommand gocResponseCommand) {
        // True only for a non-null chip reply whose decision equals the online-authorization
        // value.
        return gocResponseCommand != null && gocResponseCommand.getDecision() == GocResponseCommand.Decision.TRANSACTION_REQUIRES_ONLINE_AUTHORIZATION.getValue();
    }

    private GocResponseCommand callGocCommand(Long amount) throws CommandResponseException {
        // Passing this provider as the listener makes the pinpad's PIN request call showProgress.
        GocResponseCommand gocResponseCommand = commandController.sendGocCommand(
            amount, 0L, false, true, 3L,
            Long.parseLong(pinpadObject.getPinpadAcquirer().getAcqidx()), "0", true, "0", 0, "0", 0, false, "R$0,01", "PIN:",
            appendTags1(), gcrResponseCommand.getAcqidx(), TransactionProvider.this);

        if (!gocResponseCommand.sucessInRequest()) {
            discoverError(gocResponseCommand.getStatus());
            throw new CommandResponseException("You got error: " + gocResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
        }

        return gocResponseCommand;
    }

    private GpnResponseCommand callGpnCommand(Long amount) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, CommandResponseException {

        // Amounts of up to 7 digits are left-padded to 10 characters after the label; longer ones
        // are right-padded to 16 with no label. For example, 1500 formats as 15,00 and is padded
        // to 5 spaces plus 15,00 between the two labels.
        String promptText = amount.toString().length() <= 7 ? "VALOR:" + padLeft(getValue(amount), ' ', 10) + "senha:" : padRight(getValue(amount), ' ', 16) + "senha:";

        GpnResponseCommand gpnResponseCommand = commandController.sendGpnCommand(3l, Long.parseLong(pinpadObject.getPinpadAcquirer().getAcqidx()),
            "00000000000000000000000000000000", ExtGcrResponseCommandKt.getDecryptedPanCard(gcrResponseCommand), Collections.singletonList(new GpnEntry(4L, 12L, promptText)), TransactionProvider.this);

        if (!gpnResponseCommand.sucessInRequest()) {
            discoverError(gpnResponseCommand.getStatus());
            throw new CommandResponseException("You got error: " + gpnResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
        }

        return gpnResponseCommand;
    }

    private GduResponseCommand callGduCommand(int acqIdx) {
        return commandController.sendGduCommand(acqIdx, 3);
    }

    private GcrResponseCommand sendGcrCommand(boolean isContactLess, boolean shouldCheckSafeBrowser, int ctlsErrorCount) throws Exception {

        // The stored table version is sent with each read and logged.
        final String tablesVersion = Stone.getTablesVersion(getContext());

        logger.info("tableVersion = {}", tablesVersion);

        int type;
        String hexType;

        switch (transactionObject.getTypeOfTransactionEnum()) {

            case CREDIT:
                type = TYPE_CREDIT;
                hexType = "01";
                break;

            case DEBIT:
                type = TYPE_DEBIT;
                hexType = "02";
                break;

            case VOUCHER:
                type = TYPE_VOUCHER;
                hexType = "00";
                break;

            default:
                type = TYPE_DEBIT;
                hexType = "02";
                break;
        }

        List<String> brands = new ArrayList<>();

        // A contactless read adds one entry made of "08" and the type's hex code, and sends type
        // 0. For example, a debit contactless read sends the list with 0802 and type 0.
        if (isContactLess) {
            brands.add("08" + hexType);
            type = 0;
        }

        GcrResponseCommand gcrResponseCommand = commandController.sendGcrCommand(tablesVersion, pinpadObject.getPinpadAcquirer().getAcqidx(), Long.parseLong(transactionObject.getAmount()), type, brands, shouldCheckSafeBrowser);

        // On failure, a null status is an error; 67 and 79 show a mapped message and always end in
        // an exception; other statuses may retry the read recursively or end in an exception after
        // recording errors.
        if (!gcrResponseCommand.sucessInRequest()) {
            Integer status = gcrResponseCommand.getStatus();
            PinpadFeedback pinpadFeedback;

            if (status == null) {
                errorsList.add(ErrorsEnum.UNEXPECTED_STATUS_COMMAND);
                throw new CommandResponseException("Error to get command status from pinpad.");
            }

            // Status 67 is handled here, so the 67 listed in eligibleToFallback is never reached
            // from this method.
            switch (status) {
                case 67:
                case 79:
                    try {
                        pinpadFeedback = ExtStatusCommandKt.toPinpadFeedback(status);
                        callRmcCommand(pinpadFeedbackMessages.get(pinpadFeedback));
                        discoverError(status);
                    } catch (Exception ignored) {
                        errorsList.add(ErrorsEnum.UNEXPECTED_STATUS_COMMAND);
                        throw new CommandResponseException("The currency status (" + status + ") was not expected in this case.");
                    }

                    throw new CommandResponseException("You got error: " + status + " in your request. Check the documentation for more details.");

                default:
                    if (eligibleToFallback(status)) {
                        // A status-70 contactless failure retries once as a contact read with the
                        // same counter; other fallback statuses show the invalid-card text, feed
                        // the fallback controller (flagged false only for 41) and fail.
                        if (status == 70 && isContactLess) {
                            return sendGcrCommand(false, shouldCheckSafeBrowser, ctlsErrorCount);

                        } else {
                            callRmcCommand(pinpadFeedbackMessages.get(PinpadFeedback.CARD_INVALIDATED));
                            handleFallbackResponse(fallbackController.handleFallbackFlowAndReturnResponse(status != 41));

                            throw new CommandResponseException("You got error: " + status + " in your request. Check the documentation for more details.");
                        }
                    } else if (status == 20 && !tablesReloaded) {
                        // Status 20 reloads the pinpad tables once and retries the same read with
                        // unchanged arguments.
                        tablesReloaded = true;
                        new LoadTablesController(pinpadObject, errorsList, getContext()).loadTables();
                        return sendGcrCommand(isContactLess, shouldCheckSafeBrowser, ctlsErrorCount);

                    } else if (status == 86) {
                        sendAction(Action.TRANSACTION_REQUIRES_CARDHOLDER_TO_CHECK_DEVICE);
                        // The sleeps block this background thread: 3 s after asking the holder to
                        // check the device, then 7 s after the wait message, before a fresh
                        // contact read with the counter reset to 0.
                        Thread.sleep(3000);
                        commandController.sendDspCommand(pinpadFeedbackMessages.get(PinpadFeedback.CARD_READ_OK_REMOVE_CARD));
                        Thread.sleep(7000);

                        return sendGcrCommand(false, true, 0);
                    } else if (isCtlsError(status)) {

                        // The first contactless error (count 1) waits 3 s and retries by contact;
                        // a second (count 2) signals SWITCH_INTERFACE and retries by contact with
                        // the browser check turned off.
                        ctlsErrorCount++;

                        if (ctlsErrorCount >= 2) {
                            sendAction(Action.SWITCH_INTERFACE);
                            return sendGcrCommand(false, false, ctlsErrorCount);
                        }

                        Thread.sleep(3000);
                        return sendGcrCommand(false, shouldCheckSafeBrowser, ctlsErrorCount);
                    } else {
                        discoverError(status);

                        throw new CommandResponseException("You got error: " + status + " in your request. Check the documentation for more details.");
                    }
            }
        }

        return gcrResponseCommand;
    }

    private boolean isCtlsError(Integer status) {

        switch (status) {

            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 87:
                return true;

            default:
                return false;
        }
    }

    private boolean eligibleToFallback(Integer status) {

        switch (status) {

            case 41:
            case 60:
            case 61:
            case 67:
            case 68:
            case 69:
            case 70:
            case 76:
                return true;
        }

        return false;
    }

    private void getPinpadAcquirer() {

        // An acquirer already on the object is kept; otherwise the stored pinpad with the same MAC
        // address is consulted, and only if that too has none is the device probed and the result
        // saved.
        if (pinpadObject.getPinpadAcquirer() == null) {

            PinpadDAO pinpadDAO = new PinpadDAO(getContext());
            PinpadObject pinpadAux = pinpadDAO.getPinpadFromBase(pinpadObject.getMacAddress());

            pinpadObject.setPinpadAcquirer(pinpadAux.getPinpadAcquirer());

            if (pinpadObject.getPinpadAcquirer() == null) {

                pinpadObject.setPinpadAcquirer(checkIfPinpadHasKey());
                pinpadDAO.updatePinpad(pinpadObject);

            }

        }

    }

    private Acquirer checkIfPinpadHasKey() {

        Acquirer acquirer = Acquirer.STONE;
        // Asks for the first acquirer index's data; a null KSN moves on to the second index. If
        // both are null, PINPAD_WITHOUT_KEY is recorded, yet the second acquirer is still returned
        // and saved.
        GduResponseCommand gduResponseCommand = callGduCommand(Integer.parseInt(acquirer.getAcqidx()));

        if (gduResponseCommand.getKsn() == null) {

            acquirer = Acquirer.ELAVON;

            if ((gduResponseCommand = callGduCommand(Integer.parseInt(acquirer.getAcqidx()))).getKsn() == null) {

                errorsList.add(ErrorsEnum.PINPAD_WITHOUT_KEY);
                logger.error("getPinpadAcquirer: This device doesn't have acquirer index of Stone or Elavon.");
            }

        }
        return acquirer;
    }

    private Map<String, String> getTlvData(String data) {
        // Parses a TLV string into a tag-to-value map; callers look tags up by their hex ids.
        return SharedLibraryUtils.getTlvAsMap(data);
    }

    private void handleProviderCallback() {

        // Fills the base class's start, success and error callback fields, each of which only
        // sends log events.
        handleProviderStartCallback();
        handleProviderSuccessCallback();
        handleProviderErrorCallback();

    }

    private void handleProviderStartCallback() {
        onStartCallback = new DateFactory() {
            @Override
            public Unit invoke() {

                sendEventsOnStartCallback();

                return null;
            }
        };
    }

    private void sendEventsOnStartCallback() {
        // Opens the pay-attempt log event that the success and error callbacks later end.
        logger.logInfo(LoggerEventEnum.EVENT_ATTEMPT_PAY, null, transactionObject, errorsList, userModel, false, true);
    }

    private void handleProviderSuccessCallback() {
        onSuccessCallback = new DateFactory() {
            @Override
            public Unit invoke() {

                sendEventsOnSuccessCallback();

                return null;
            }
        };
    }

    private void sendEventsOnSuccessCallback() {

        // Logs with the current feedbackMessage, so the text reflects the last message chosen
        // during the run.
        logger.logInfo(LoggerEventEnum.EVENT_PAY_OK, feedbackMessage, transactionObject, errorsList, userModel, false);
        logger.endEvent(LoggerEventEnum.EVENT_ATTEMPT_PAY, feedbackMessage, transactionObject, errorsList, userModel, false);

    }

    private void handleProviderErrorCallback() {
        onErrorCallback = new Callback() {
            @Override
            public Unit invoke(List<ErrorsEnum> errors) {

                sendEventsOnErrorCallback();

                return null;
            }
        };
    }

    private void sendEventsOnErrorCallback() {

        logger.logInfo(LoggerEventEnum.EVENT_PAY_OK, feedbackMessage, transactionObject, errorsList, userModel, false);
        logger.endEvent(LoggerEventEnum.EVENT_ATTEMPT_PAY, feedbackMessage, transactionObject, errorsList, userModel, false);

    }

    private void handleFallbackResponse(FallbackController.FallbackResponse fallbackResponse) {

        // Each response adds errors to errorsList for the caller to see after the read fails;
        // ICC_ATTEMPTS_TIMEOUT adds none, and any unlisted response adds INTERNAL_ERROR.
        switch (fallbackResponse) {

            case ON_FALLBACK_CONTROLLER_RUN:
                logger.debug("onFallbackControllerRun()");
                errorsList.add(ErrorsEnum.CARD_READ_ERROR);

                break;

            case RETRY_TRANSACTION:
                logger.debug("retryTransaction()");
                errorsList.add(ErrorsEnum.CARD_READ_ERROR);

                break;

            case ON_FALLBACK_START:
                logger.debug("onFallbackStart()");
                errorsList.add(ErrorsEnum.CARD_READ_ERROR);
                errorsList.add(ErrorsEnum.TRANSACTION_FALLBACK_STARTED);

                break;

            case MAG_ATTEMPTS_TIMEOUT:
                logger.debug("magAttemptsTimeout()");
                errorsList.add(ErrorsEnum.CARD_READ_ERROR);
                errorsList.add(ErrorsEnum.TRANSACTION_FALLBACK_TIMEOUT);

                break;

            case ICC_ATTEMPTS_TIMEOUT:
                logger.debug("iccAttemptsTimeout()");
                break;

            default:
                logger.debug("fallbackFlowFinishedWithError()");
                errorsList.add(ErrorsEnum.INTERNAL_ERROR);

                break;

        }

    }

    public static String getValue(Long amount) {
        // Uses the default locale's currency pattern with an empty symbol, '.' for grouping and
        // ',' for decimals, on the amount in cents divided by 100. For example, 123456 becomes
        // 1.234,56 when the pattern adds nothing else.
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol("");
        decimalFormatSymbols.setGroupingSeparator('.');
        decimalFormatSymbols.setMonetaryDecimalSeparator(',');
        ((DecimalFormat)numberFormat).setDecimalFormatSymbols(decimalFormatSymbols);
        return numberFormat.format(Double.parseDouble(amount.toString()) / 100.0d);

    }

    private String padRight(String paramString, char paramChar, int paramInt) {
        StringBuilder stringBuilder = new StringBuilder(paramString);
        // Appends until the length is reached; a string already at or over the length comes back
        // unchanged, never cut.
        while (true) {
            if (stringBuilder.length() >= paramInt)
                return stringBuilder.toString();
            stringBuilder.append(paramChar);
        }
    }

    private String padLeft(String paramString, char paramChar, int paramInt) {
        StringBuilder stringBuilder = new StringBuilder(paramString);
        // Inserts at the front until the length is reached; longer input is returned as is.
        while (true) {
            if (stringBuilder.length() >= paramInt)
                return stringBuilder.toString();
            stringBuilder.insert(0, paramChar);
        }
    }

    @Override
    public void showProgress() {
        // Called by the pinpad command layer through the password listener when PIN entry begins.
        callPublishProgressSendAction("Aguardando a senha..", Action.TRANSACTION_WAITING_PASSWORD);
    }

    public void setPinpadFeedbackMessage(PinpadFeedback pinpadFeedback, String message) {
        // Replaces the text for one feedback kind; it takes effect for later display commands
        // only.
        this.pinpadFeedbackMessages.put(pinpadFeedback, message);
    }

    public void setPinpadFeedbackMessages(Map<PinpadFeedback, String> newPinpadFeedbackMessages) {
        // Merges entries into the existing map; kinds not in the argument keep their current text.
        this.pinpadFeedbackMessages.putAll(newPinpadFeedbackMessages);
    }

}
