package stone.utils;

import callbacks.Callback;
import callbacks.DateFactory;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import stone.application.enums.Action;
import stone.application.enums.ErrorsEnum;
import stone.application.interfaces.StoneActionCallback;
import stone.application.interfaces.StoneCallbackInterface;
import stone.logger.StoneLogger;
import stone.providers.validations.Validation;

/**
 * The Class RequestAsyncTaskAbstract.
 */
public abstract class RequestAsyncTaskAbstract extends AsyncTask<Object, Object, Object> {

    /** Logger Class. */
    private static final StoneLogger logger = StoneLogger.getLogger("RequestAsyncTaskAbstract");

    /** The t a g. */
    private final String TAG = getClass().getName();

    /** The context. */
    private Context context;

    /** The connection callback. */
    protected StoneCallbackInterface connectionCallback;

    /** The dialog. */
    protected ProgressDialog dialog;

    /** The dialog message. */
    private String dialogMessage;

    /** The dialog title. */
    private String dialogTitle;

    /** The s e c o n d. */
    protected int SECOND = 1000;

    /** The success. */
    protected boolean success = false;

    /** The throwable list. */
    protected final List<Throwable> throwableList = new ArrayList<Throwable>();

    /** The work in background. */
    private boolean workInBackground = true;

    /** The pool of validations. */
    private List<Validation> poolOfValidations = new ArrayList<Validation>();

    /** The on start callback. */
    protected DateFactory onStartCallback = null;

    /** The on success callback. */
    protected DateFactory onSuccessCallback = null;

    /** The on error callback. */
    protected Callback onErrorCallback = null;

    /** Whether the connection callback was already called. */
    private boolean isCallbackCalled = false;

    /** The errors list. */
    public final List<ErrorsEnum> errorsList;

    /**
     * Hands the accumulated errorsList to the optional error hook. Does nothing when no hook is
     * set.
     */
    private void performsInternalCallbackError() {
        if (onErrorCallback != null) {
            onErrorCallback.invoke(errorsList);
        }
    }

    private void performsInternalCallbackStart() {
        if (onStartCallback != null) {
            onStartCallback.invoke();
        }
    }

    private void performsInternalCallbackSuccess() {
        if (onSuccessCallback != null) {
            onSuccessCallback.invoke();
        }
    }

    /**
     * Adds the validation.
     * 
     * @param validation
     *            the validation
     */
    public void addValidation(final Validation validation) {
        // Validations run in insertion order, and isReadyToRun stops at the first one that fails.
        poolOfValidations.add(validation);
    }

    /**
     * Call publish progress send action.
     * 
     * @param message
     *            the message
     * @param actionToSend
     *            the action to send
     */
    public void callPublishProgressSendAction(final String message, final Action actionToSend) {
        // The message goes through publishProgress, and onProgressUpdate casts it back to String
        // for the dialog. The action reaches only StoneActionCallback listeners.
        this.publishProgress(message);
        sendAction(actionToSend);

    }

    /**
     * Call stone call back if needed.
     */
    public void callStoneCallBackIfNeeded() {
        logger.trace("callStoneCallBackIfNeeded() = {}", success);
        // Allows one success or error notification per run. onPreExecute clears the flag for the
        // next run.
        if (isCallbackCalled) {
            return;
        }

        // With no connection callback the internal hooks are skipped too, and the flag stays
        // false.
        if (connectionCallback != null) {
            if (success) {
                // The internal hook always fires before the external callback.
                performsInternalCallbackSuccess();
                connectionCallback.onSuccess();
            } else {
                performsInternalCallbackError();
                connectionCallback.onError();
            }
            // Set only after the callbacks return, so an exception thrown from them leaves the
            // flag false.
            isCallbackCalled = true;
        }
    }

    /**
     * Check the error.
     */
    public void checkTheError() {
        // With zero known pinpads the failure is reported as no connection. Otherwise it is
        // reported as an I/O error with a connected pinpad.
        if (GlobalInformations.getPinpadListSize() <= 0) {
            errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
        } else {
            errorsList.add(ErrorsEnum.IO_ERROR_WITH_PINPAD);
        }
    }

    /**
     * Discover error.
     * 
     * @param errorReceived
     *            the error received
     */
    public void discoverError(final int errorReceived) {

        // Maps a numeric result code to ErrorsEnum, and any code not listed becomes UNKNOWN_ERROR.
        // Each call appends, so repeated calls can leave duplicates in errorsList.
        switch (errorReceived) {

        case 12:
            errorsList.add(ErrorsEnum.TIME_OUT);
            break;

        case 70:
            errorsList.add(ErrorsEnum.INVALID_TRANSACTION);
            break;

        case 60:
            errorsList.add(ErrorsEnum.CARD_REMOVED_BY_USER);
            break;

        case 13:
            errorsList.add(ErrorsEnum.OPERATION_CANCELLED_BY_USER);
            break;

        case 68:
            errorsList.add(ErrorsEnum.CANT_READ_CHIP_CARD);
            break;

        case 61:
            errorsList.add(ErrorsEnum.CANT_READ_CARD_HOLDER_INFORMATION);
            break;

        case 42:
            errorsList.add(ErrorsEnum.PINPAD_WITHOUT_KEY);
            break;

        case 80:
            errorsList.add(ErrorsEnum.MIFARE_MULTI_CARD_DETECTED);
            break;

        default:
            errorsList.add(ErrorsEnum.UNKNOWN_ERROR);
            break;
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    public Object doInBackground(final Object[] params) {
        // This version only runs the validations and always returns null. Subclasses that override
        // it carry the actual work.
        logger.trace("doInBackground()");

        // When a validation fails, the error hooks are called here on the worker thread rather
        // than the main thread.
        if (!isReadyToRun() && connectionCallback != null) {
            performsInternalCallbackError();
            connectionCallback.onError();
            isCallbackCalled = true;
        }

        return null;
    }

    public void execute() {
        // Runs on the shared thread pool, so several tasks can proceed in parallel instead of
        // queuing on the serial default executor.
        super.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Gets the connection callback.
     * 
     * @return the connection callback
     */
    public StoneCallbackInterface getConnectionCallback() {
        return connectionCallback;
    }

    /**
     * Gets the context.
     * 
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Gets the dialog message.
     * 
     * @return the dialog message
     */
    public String getDialogMessage() {
        logger.trace("getDialgoMessage()");
        return dialogMessage;
    }

    /**
     * Gets the dialog title.
     * 
     * @return the dialog title
     */
    public String getDialogTitle() {
        logger.trace("getDialogTitle()");
        return dialogTitle;
    }

    /**
     * Gets the list of errors.
     * 
     * @return the list of errors
     */
    public List<ErrorsEnum> getListOfErrors() {
        return errorsList;
    }

    /**
     * Gets the throwable list.
     * 
     * @return the throwable list
     */
    public List<Throwable> getThrowableList() {
        return throwableList;
    }

    public boolean isDefaultUI() {
        logger.trace("setDialogTitle()");
        return workInBackground;
    }

    /**
     * Checks if is ready to run.
     * 
     * @return true, if is ready to run
     */
    public boolean isReadyToRun() {
        // An empty pool means ready. Only the first failing validation's error is recorded.
        for (final Validation validation : poolOfValidations) {
            if (!validation.isValid()) {
                errorsList.add(validation.error());
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if is work in background.
     * 
     * @return true, if is work in background
     */
    public boolean isWorkInBackground() {
        return workInBackground;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    public void onPostExecute(final Object result) {
        logger.trace("onPostExecute");
        // The dialog is dismissed before the callbacks run, so it is already gone when they see
        // the result.
        super.onPostExecute(result);
        tryCloseDialog();
        callStoneCallBackIfNeeded();
    }

    /**
     * Prepare dialog dialog.
     *
     */
    @Override
    public void onPreExecute() {
        logger.trace("onPreExecute()");
        super.onPreExecute();
        // The start hook runs before the reset below, so it still sees errors and throwables left
        // from a previous run.
        performsInternalCallbackStart();
        isCallbackCalled = false;
        // With the two-argument constructor this also empties the caller's list, because the
        // reference is shared.
        errorsList.clear();
        throwableList.clear();

        // A dialog is shown only when isDefaultUI() is false and a Context is set. It is
        // indeterminate and cannot be cancelled.
        if (!isDefaultUI() && context != null) {
            dialog = ProgressDialog.show(getContext(), getDialogTitle(), getDialogMessage(), false, false);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onProgressUpdate(Progress[])
     */
    @Override
    public void onProgressUpdate(final Object[] values) {
        logger.trace("onProgressUpdate(values = {})", values);
        super.onProgressUpdate(values);
        // values[0] must be a String, and any other type fails the cast. Nothing happens when no
        // dialog is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage((String) values[0]);
        }
    }

    /**
     * Send action.
     * 
     * @param action
     *            the action
     */
    public void sendAction(final Action action) {
        logger.trace("SendAction(action = {})", action);
        // Listeners that only implement StoneCallbackInterface never receive status changes.
        if (connectionCallback instanceof StoneActionCallback) {
            ((StoneActionCallback) connectionCallback).onStatusChanged(action);
        }
    }

    /**
     * Sets the connection callback.
     * 
     * @param connectionCallback
     *            the new connection callback
     */
    public void setConnectionCallback(final StoneActionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    /**
     * Sets the context.
     * 
     * @param context
     *            the new context
     */
    public void setContext(final Context context) {
        this.context = context;
    }

    /**
     * Sets the dialog message.
     * 
     * @param dialogMessage
     *            the new dialog message
     */
    public void setDialogMessage(final String dialogMessage) {
        logger.trace("setDialogMessage()");
        this.dialogMessage = dialogMessage;
    }

    /**
     * Sets the dialog title.
     * 
     * @param dialogTitle
     *            the new dialog title
     */
    public void setDialogTitle(final String dialogTitle) {
        logger.trace("setDialogTitle()");
        this.dialogTitle = dialogTitle;
    }

    /**
     * Sets the work in background.
     * 
     * @param workInBackground
     *            the new work in background
     */
    public void setWorkInBackground(final boolean workInBackground) {
        this.workInBackground = workInBackground;
    }

    /**
     * Splits the message into chunks of 1000 characters; the chunks are not used.
     * 
     * @param message
     *            the message
     */
    public void showLongMessagesInLogcat(final String message) {
        for (int i = 0; i <= message.length() / 1000; i++) {
            final int start = i * 1000;
            int end = (i + 1) * 1000;
            end = end > message.length() ? message.length() : end;
            message.substring(start, end);
        }

    }

    /**
     * The list has error.
     * 
     * @param errorEnum
     *            the error enum
     * @return true, if successful
     */
    public boolean theListHasError(final ErrorsEnum errorEnum) {

        for (int i = 0; i < errorsList.size(); i++) {
            final ErrorsEnum err = errorsList.get(i);
            // Enum constants are singletons, so an identity comparison is enough.
            if (err == errorEnum) {
                return true;
            }
        }

        return false;
    }

    /**
     * Try close dialog.
     */
    public void tryCloseDialog() {
        logger.trace("tryCloseDialog()");
        try {

            // Dismissing can fail once the window's host is gone. The exception is printed and
            // swallowed so onPostExecute still reaches the callbacks.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Use the dialog inside the task.
     * 
     * @param useDefaultUI
     *            the useDefaultUI
     */
    public void useDefaultUI(final boolean useDefaultUI) {
        // Stores the inverse: passing true sets workInBackground to false.
        workInBackground = !useDefaultUI;
    }

    /**
     * Sets the connection callback.
     * 
     * @param connectionCallback
     *            the new connection callback
     */
    public void setConnectionCallback(final StoneCallbackInterface connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    public RequestAsyncTaskAbstract(final Context context) {
        super();
        this.context = context;
        this.errorsList = new ArrayList<ErrorsEnum>();
    }

    /**
     * @param context
     * @param errorsList
     */
    public RequestAsyncTaskAbstract(final Context context, final List<ErrorsEnum> errorsList) {
        super();
        // Keeps the caller's list by reference, so errors found here are appended to it and
        // onPreExecute clears it.
        this.errorsList = errorsList;
        this.context = context;

    }

}
