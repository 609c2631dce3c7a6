/*
 * Cancels an approved or errored transaction through the cancellation API on a background thread.
 * The transaction is either passed in directly or loaded by id from the repository. doInBackground
 * checks the base preconditions, that the transaction exists and is in the database, and its
 * status. It then sends the request and blocks on the done-execution latch until the callbacks
 * finish. The response code held by the base class picks the message shown, and only an approval
 * marks the transaction CANCELLED with the current date and saves the cancellation.
 */
package stone.providers;

import android.content.Context;

import br.com.calnolio.sdk.android.auth.cancel.domain.CancellationApi;

import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.database.transaction.TransactionObject;
import stone.exception.DeviceConnectionAbortedException;
import stone.logger.LoggerEventEnum;
import stone.logger.StoneLogger;
import stone.providers.model.auth.cancel.CancellationApiRequest;
import stone.user.UserModel;
import stone.utils.DateUtils;

public final class CancellationProvider extends BaseAuthProvider {
    private static final StoneLogger logger = StoneLogger.getLogger(CancellationProvider.class.getSimpleName());

    /**
     * Only the id-based constructor sets this field; otherwise it stays null when errors are
     * logged.
     */
    protected UserModel userModel;
    private TransactionObject transactionObject;
    protected boolean useAdvancedHttp = true;

    /**
     * Read from the Cancellation helper after the call and added to the decline messages.
     */
    private String actionCode;

    public CancellationProvider(Context context, TransactionObject transactionObject) {
        this(context, transactionObject, true);
    }

    public CancellationProvider(Context context, TransactionObject transactionObject, boolean useAdvancedHttp) {
        // The private constructor only calls super, so userModel stays null on this path.
        this(context);
        this.useAdvancedHttp = useAdvancedHttp;
        this.transactionObject = transactionObject;
    }

    public CancellationProvider(Context context, int transactionId, UserModel userModel) {
        super(context);
        // A null result from the lookup is caught later by doInBackground's null check.
        this.transactionObject = transactionRepository.findTransactionById(transactionId);
        this.userModel = userModel;
    }

    private CancellationProvider(Context context) {
        super(context);
    }

    private void logError(Exception e) {
        logger.logError(
                LoggerEventEnum.ERROR_PAY,
                LoggerEventEnum.ERROR_PAY_INFO,
                transactionObject,
                e,
                errorsList,
                userModel,
                false
        );
    }

    @Override
    public Object doInBackground(Object[] params) {
        logger.trace("doInBackground()");

        // When the base checks fail, the transaction (if any) is marked WITH_ERROR and the API is
        // never called.
        if (!(Boolean) super.doInBackground(params)) {
            if (transactionObject != null) {
                transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            }

            logger.trace("doInBackground() = {}", success);

            return success;
        }
        
        try {
            if (this.transactionObject == null) {
                errorsList.add(ErrorsEnum.TRANSACTION_OBJECT_NULL_ERROR);
                // Validation failures are thrown as plain Exception, so the generic catch below
                // logs them and success stays false.
                throw new Exception("Transaction is null");
            }

            if (!ExtCancellationUtilKt.isTransactionInDatabase(this, transactionObject)) {
                errorsList.add(ErrorsEnum.TRANSACTION_NOT_FOUND);
                throw new Exception("Transaction not found in database");
            }

            TransactionStatusEnum status = transactionObject.getTransactionStatus();

            // Only APPROVED and WITH_ERROR may be cancelled. A null status makes equals throw, and
            // the catch below handles that too.
            if (!status.equals(TransactionStatusEnum.APPROVED) && !status.equals(TransactionStatusEnum.WITH_ERROR)) {
                errorsList.add(ErrorsEnum.INVALID_TRANSACTION_STATUS);
                throw new Exception("Your can't cancel a non approved or with error transaction");
            }

            Cancellation cancellation = new Cancellation();
            CancellationApiRequest request = cancellation.fromTransactionObjectToCancellationApiRequest(transactionObject);
            // Reset before cancel and awaited after it, so responseCodeEnum and actionCode come
            // from this call.
            getDoneExecution().reset();
            CancellationApi.Companion.get(useAdvancedHttp).cancel(
                    request,
                    cancellation.getOnCompleteProvider(),
                    cancellation.getOnErrorProvider(),
                    cancellation.getOnAbortProvider()
            );

            getDoneExecution().await();

            actionCode = cancellation.getActionCode();

            if(responseCodeEnum == ResponseCodeEnum.Approved){
                setMessageFromAuthorize("Cancelamento aprovado.");

                transactionObject.setCancellationDate(new DateUtils().now());
                transactionObject.setTransactionStatus(TransactionStatusEnum.CANCELLED);

                // The repository is changed only in the approved branch; declined and
                // technical-error replies just set a message.
                transactionRepository.cancel(transactionObject);
            } else if(responseCodeEnum == ResponseCodeEnum.Declined){
                setMessageFromAuthorize("Cancelamento negado - " + actionCode);
            } else if(responseCodeEnum == ResponseCodeEnum.TechnicalError){
                setMessageFromAuthorize("Erro no Sistema.");
            } else {
                setMessageFromAuthorize("Cancelamento negado - " + actionCode);
            }

            // success is set for every response code once the call completes. The actual outcome
            // is shown by the message and the transaction status.
            success = true;
        } catch (DeviceConnectionAbortedException e) {
            // This case is recorded as PINPAD_CLOSED_CONNECTION before logging; every other
            // exception is only logged.
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);

            logError(e);
        } catch (Exception e) {
            logError(e);
        }

        logger.trace("doInBackground() = {}", success);

        return success;
    }
}
