/*
 * Provides the shared base for providers that authorise card transactions. It validates session
 * and transaction state, posts authorisation XML and deserialises the reply, and captures or
 * reverts transactions through asynchronous APIs. The constructor binds the TransactionObject to
 * the user's sale affiliation key and model, and every other method reads or changes that same
 * object. Capture and reversal both reset the done-execution latch before calling their API and
 * block on it afterwards. A declined or failed capture triggers a reversal, which itself returns
 * early for PIX and instant payments.
 */
package stone.providers;

import errors.NotImplementedException;

import android.content.Context;

import br.com.calnolio.sdk.android.auth.capture.domain.CaptureApi;
import br.com.calnolio.sdk.android.auth.revert.ReversionApi;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import stone.application.SessionApplication;
import stone.application.enums.Action;
import stone.application.enums.CardBrandEnum;
import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.application.xml.classes.AcceptorAuthorisationResponse;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.cache.ApplicationCache;
import stone.database.transaction.TransactionObject;
import stone.environment.factory.AuthorizeFactory;
import stone.exception.ValidationException;
import stone.network.NetworkConnector;
import stone.providers.model.auth.capture.CaptureApiRequest;
import stone.providers.model.auth.revert.CancellationReason;
import stone.user.UserModel;
import stone.utils.GlobalInformations;
import stone.utils.LogUtils;
import stone.utils.Stone;
import stone.utils.XmlUtils;

// Base class for the providers that pass transactions; use a concrete provider instead.
abstract public class BaseTransactionProvider extends BaseAuthProvider {

    protected ApplicationCache applicationCache;

    /**
     * Defaults to true. It is passed to ReversionApi.get and CaptureApi.get when those APIs are
     * obtained.
     */
    protected boolean useAdvancedHttp = true;

    @SuppressWarnings({"all"})
    @Override
    public String getTag() {
        return "BaseTransactionProvider";
    }

    protected UserModel userModel;
    protected TransactionObject transactionObject;

    /**
     * Returns true only when the command action code equals "9111" exactly. A null action code
     * makes equals throw a NullPointerException.
     */
    public boolean isIssuerTimeout() {
        return this.transactionObject.getCommandActionCode().equals("9111");
    }

    /**
     * Both userModel and transactionObject are dereferenced here, so they must be non-null when
     * the constructor is called. The transaction then carries the user's sale affiliation key and
     * model for later requests.
     */
    public BaseTransactionProvider(Context context, TransactionObject transactionObject, UserModel userModel) {
        super(context, userModel);
        this.userModel = userModel;
        this.transactionObject = transactionObject;
        applicationCache = new ApplicationCache(context);
        this.transactionObject.setSaleAffiliationKey(userModel.getSaleAffiliationKey());
        this.transactionObject.setUserModel(this.userModel);
    }

    /**
     * Runs the main constructor first, then overrides the useAdvancedHttp default.
     */
    public BaseTransactionProvider(Context context, TransactionObject transactionObject, UserModel userModel, boolean useAdvancedHttp) {
        this(context, transactionObject, userModel);
        this.useAdvancedHttp = useAdvancedHttp;
    }

    public String getFormattedDateTime(final SimpleDateFormat sdf) {

        return getFormattedDateTime(sdf, new Date());
    }

    public String getFormattedDateTime(SimpleDateFormat sdf, Date date) {
        return sdf.format(date);
    }

    /**
     * Checks the session, the user, the transaction, the amount and the app name, in that order.
     * The first failure adds exactly one ErrorsEnum to errorsList and throws, so later checks do
     * not run.
     */
    public void runInternalsValidations() throws ValidationException {
        SessionApplication sessionApplication = GlobalInformations.sessionApplication;
        if (sessionApplication == null || sessionApplication.getUserModelList() == null) {
            errorsList.add(ErrorsEnum.NO_ACTIVE_APPLICATION);

            throw new ValidationException(
                    " If you don't run ActiveApplicationProvider.\n" +
                            "Run to active your application and can pass transactions."
            );
        }

        if (userModel == null) {
            errorsList.add(ErrorsEnum.UNKNOWN_TYPE_OF_USER);

            throw new ValidationException(
                    "Maybe you forgot to call StoneStart"
            );
        }

        if (transactionObject == null) {
            errorsList.add(ErrorsEnum.TRANSACTION_OBJECT_NULL_ERROR);

            throw new ValidationException("TransactionObject is null.");
        }

        if (transactionObject.getAmount() == null) {
            errorsList.add(ErrorsEnum.INVALID_AMOUNT);

            throw new ValidationException("Your amount in TransactionObject is null");
        } else {
            String amount = transactionObject.getAmount();
            // The amount is trimmed, then "R$", "," and "." are stripped before parsing. For
            // example, "R$10,50" becomes "1050" and passes, while "0,00" becomes "000", parses to
            // 0 and is rejected. Text that is not an int makes parseInt throw
            // NumberFormatException instead of ValidationException.
            if (amount.equals("") || Integer.parseInt(amount.trim().replace("R$", "").replace(",", "").replace(".", "")) == 0) {
                errorsList.add(ErrorsEnum.INVALID_AMOUNT);

                throw new ValidationException("Your amount in TransactionObject is " + amount + ". This isn't a valid value.");
            }
        }

        if (Stone.getAppName() == null || Stone.getAppName().isEmpty()) {
            errorsList.add(ErrorsEnum.APPNAME_NOT_SET);

            throw new ValidationException("You need to set the appName in the Stone class.");
        }
    }

    /**
     * TECHNICAL_ERROR and WITH_ERROR both count as errors. This check decides whether
     * reverseTransactionIfError reverts the transaction.
     */
    public boolean isTransactionStatusError() {
        return transactionObject.getTransactionStatus() == TransactionStatusEnum.TECHNICAL_ERROR ||
                transactionObject.getTransactionStatus() == TransactionStatusEnum.WITH_ERROR;
    }


    public String getAuthorizationCode() {
        return transactionObject.getAuthorizationCode();
    }

    public void getBalanceIfNeeded(AcceptorAuthorisationResponse acceptorAuthorisationResponse) {
        // The balance is copied only for the four voucher brands listed, and only when the
        // transaction is APPROVED. Every other brand or status leaves the balance untouched.
        if ((transactionObject.getCardBrand() == CardBrandEnum.TICKET ||
                transactionObject.getCardBrand() == CardBrandEnum.ALELO ||
                transactionObject.getCardBrand() == CardBrandEnum.SODEXO ||
                transactionObject.getCardBrand() == CardBrandEnum.VR) &&
                transactionObject.getTransactionStatus() == TransactionStatusEnum.APPROVED) {
            transactionObject.setBalance(acceptorAuthorisationResponse.getData().getAuthorisationResponse()
                    .getTransactionResponse().getBalance().getAmount());
        }
    }

    /**
     * Any exception from the API call, the latch or the repository is logged and swallowed.
     * Callers such as captureTransaction therefore carry on after a failed reversal.
     */
    public void reverseTransaction(CancellationReason cancellationReason) {
        try {
            //Reversal is skipped for PIX and instant payments
            if (transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.PIX ||
                    transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.INSTANT_PAYMENT) {
                return;
            }

            callPublishProgressSendAction("Revertendo transação com erro...", Action.REVERSING_TRANSACTION_WITH_ERROR);

            Reversion reversion = new Reversion();


            // The latch is reset before revert and awaited after it, so the repository steps below
            // run only once the reversal callbacks have finished.
            getDoneExecution().reset();
            ReversionApi.Companion.get(useAdvancedHttp).revert(
                    reversion.fromTransactionObjectToReversionApiRequest(transactionObject, cancellationReason),
                    reversion.getOnCompleteProvider(transactionObject),
                    reversion.getOnErrorProvider(),
                    reversion.getOnAbortProvider()
            );

            getDoneExecution().await();

            // The stored record is updated in three steps: a reversal-required record is created
            // if none exists, the reversal request is recorded, and then the transaction is saved
            // with its current status.
            transactionRepository.createReversalRequiredIfNotExist(transactionObject);
            transactionRepository.reversalRequest(transactionObject);
            transactionRepository.update(transactionObject);
        } catch (Exception e) {
            LogUtils.loge(getTag(), "reverseTransaction(): ", e);
        }
    }

    public void reverseTransactionIfError() {
        if (isTransactionStatusError())
            reverseTransaction();
    }

    /**
     * Uses SUSPECTED_MALFUNCTION as the default cancellation reason.
     */
    public void reverseTransaction() {
        reverseTransaction(CancellationReason.SUSPECTED_MALFUNCTION);
    }

    public TransactionStatusEnum getTransactionStatus() {
        return transactionObject.getTransactionStatus();
    }

    /**
     * Times the POST to the current environment's authorisation URL and stores the elapsed time on
     * the transaction. A null response throws IOException before that time is recorded. The XML is
     * deserialised through an unchecked cast to the requested type.
     */
    public <T> T makeAuthorizationRequest(String body, Class<T> classe) throws IOException{
        getStopWatch().startCount();
        String response = NetworkConnector.post(
                AuthorizeFactory.getInstance().getEnvironment(getEnvironment()).getAuthorizationUrl(), body);

        if (response == null)
            throw new IOException("Error to connect to server!");

        transactionObject.setTimeToPassTransaction(getStopWatch().stopCountAndGetTime());

        return (T) XmlUtils.deserializeXml(new Class[]{classe}, response);
    }

    /**
     * Only APPROVED returns true. Passing null returns false.
     */
    public boolean mustPersistAuthorization(TransactionStatusEnum transactionStatus) {
        return TransactionStatusEnum.APPROVED.equals(transactionStatus);
    }



    /**
     * Always throws; subclasses have to override it to support aborting.
     */
    public Integer abortPayment() {
        throw new NotImplementedException("abort Payment not implemented");
    }

    /**
     * Sends a capture request for the current transaction and waits for the callbacks. Approved
     * sets APPROVED. Declined reverts first and only then sets DECLINED, so the reversal saves the
     * earlier status. Any other code sets WITH_ERROR before reverting, so the reversal saves
     * WITH_ERROR.
     */
    public void captureTransaction() throws IOException, InterruptedException {
        Capture capture = new Capture();
        CaptureApiRequest request = capture.fromTransactionObjectToCaptureApiRequest(transactionObject);

        getDoneExecution().reset();
        CaptureApi.Companion.get(useAdvancedHttp).capture(
                request,
                capture.getOnCompleteProvider(),
                capture.getOnErrorProvider(),
                capture.getOnAbortProvider()
        );

        getDoneExecution().await();

        if (getResponseCodeEnum() == ResponseCodeEnum.Approved) {
            transactionObject.setTransactionStatus(TransactionStatusEnum.APPROVED);
        } else if (getResponseCodeEnum() == ResponseCodeEnum.Declined) {
            reverseTransaction();
            transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED);
        } else {
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            reverseTransaction();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // Only defers to the base post-execution step.
        super.onPostExecute(result);
    }
}
