/*
 * Captures an approved, not yet captured transaction through the capture API in a background task.
 * doInBackground returns false with a specific ErrorsEnum when the transaction is missing, not
 * APPROVED or already captured. It then sends the request, waits on the done-execution latch and,
 * on an Approved reply, sets the capture flag and updates the repository. A capture that is not
 * approved adds ACCEPTOR_REJECTION and does no reversal.
 */
package stone.providers;

import android.content.Context;

import br.com.calnolio.sdk.android.auth.capture.domain.CaptureApi;

import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.database.transaction.TransactionObject;
import stone.providers.model.auth.capture.CaptureApiRequest;
import stone.utils.LogUtils;

public class CaptureTransactionProvider extends BaseAuthProvider {

    public TransactionObject getTransactionObject() {
        return transactionObject;
    }

    /**
     * Replaces the transaction that doInBackground will capture, so it must be called before
     * execution.
     */
    public void setTransactionObject(TransactionObject transactionObject) {
        this.transactionObject = transactionObject;
    }

    private TransactionObject transactionObject;
    /**
     * Set by both constructors; the two-argument constructor passes true.
     */
    protected boolean useAdvancedHttp;

    public CaptureTransactionProvider(Context context, TransactionObject transactionObject) {
        this(context, transactionObject, true);
    }

    public CaptureTransactionProvider(Context context, TransactionObject transactionObject, boolean useAdvancedHttp){
        super(context);
        this.useAdvancedHttp = useAdvancedHttp;
        this.transactionObject = transactionObject;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // When the base checks fail, the transaction is marked WITH_ERROR and the method returns
        // success as the base left it.
        if (!(Boolean) super.doInBackground(params)) {
            if (transactionObject != null) {
                transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            }

            return success;
        }

        if (transactionObject == null) {
            errorsList.add(ErrorsEnum.TRANSACTION_NOT_FOUND);
            getTag();

            return false;
        }

        if (!transactionObject.getTransactionStatus().equals(TransactionStatusEnum.APPROVED)) {
            errorsList.add(ErrorsEnum.INVALID_TRANSACTION_STATUS);
            getTag();

            return false;
        }

        // A transaction already marked as captured is refused with INVALID_TRANSACTION, so it is
        // never captured twice.
        if (transactionObject.isCapture()) {
            errorsList.add(ErrorsEnum.INVALID_TRANSACTION);
            getTag();

            return false;
        }

        try {
            BaseAuthProvider.Capture capture = new Capture();
            CaptureApiRequest request = capture.fromTransactionObjectToCaptureApiRequest(transactionObject);
            getDoneExecution().reset();
            CaptureApi.Companion.get(useAdvancedHttp).capture(
                    request,
                    capture.getOnCompleteProvider(),
                    capture.getOnErrorProvider(),
                    capture.getOnAbortProvider()
            );

            getDoneExecution().await();

            // Any reply other than Approved, such as Declined or TechnicalError, leaves the
            // capture flag unset and saves nothing.
            if(getResponseCodeEnum() != ResponseCodeEnum.Approved){
                errorsList.add(ErrorsEnum.ACCEPTOR_REJECTION);

                return false;
            }

            transactionObject.setCapture(true);

            transactionRepository.update(transactionObject);
        } catch (Exception e) {
            // Any exception here, including an interrupt while awaiting the latch, is reported as
            // UNKNOWN_ERROR.
            errorsList.add(ErrorsEnum.UNKNOWN_ERROR);
            LogUtils.logeInternal(getTag(), e.getMessage(), e);

            return false;
        }

        // success is set only at the end of the full successful path; every earlier exit returns
        // false and leaves it untouched.
        success = true;

        return true;
    }
}
