package app.enummap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.actions.EmptyConsumer;
import app.adapter.CardResultListener;
import app.tasks.TaskDispatcher;
import app.worker.TaskRunner;

import stone.application.enums.TransactionStatusEnum;
import stone.application.interfaces.StoneCallbackInterface;
import stone.database.transaction.TransactionObject;

/**
 * The outcome of the payment PosPaymentController.startPayment started. An approved payment is
 * logged, its result sent to the UI and announced to Dart through the notifier (TaskDispatcher kind
 * 1), then the controller is released and told "concluded" on the main thread (TaskRunner kind 2 ->
 * TaskDispatcher kind 2); any other outcome is reported as
 * an error and the payment is aborted and cancelled off the main thread (TaskRunner kind 4 ->
 * TaskDispatcher kind 5).
 */
final class TransactionCallback implements StoneCallbackInterface {
    final PosPaymentController controller;
    final Context context;
    final EmptyConsumer actionResult;
    final boolean callbackFlag;
    final TransactionObject transaction;
    final CardResultListener result;

    TransactionCallback(PosPaymentController controller, Context context, EmptyConsumer actionResult, boolean callbackFlag, TransactionObject transaction, CardResultListener result) {
        this.controller = controller;
        this.context = context;
        this.actionResult = actionResult;
        this.callbackFlag = callbackFlag;
        this.transaction = transaction;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        TransactionStatusEnum status = transaction.getTransactionStatus();
        if (status != TransactionStatusEnum.APPROVED) {
            onError();
            return;
        }
        EmptyConsumer.logTransaction(transaction, true);
        DataBlock view = controller.ui;
        Handler main = new Handler(Looper.getMainLooper());
        String resultJson = controller.getGson().toJson(actionResult);
        main.post(() -> {
            view.hideProgress();
            view.sendResult(resultJson);
        });
        // Dart hears "onTransactionSuccess" on the main thread (TaskDispatcher kind 1).
        main.post(new TaskDispatcher(controller.notifier, 1));
        new Thread(new TaskRunner(controller, result, 2, false)).start();
    }

    @Override
    public void onError() {
        EmptyConsumer.logTransaction(transaction, false);
        DataBlock view = controller.ui;
        String errorJson = controller.toJson(result);
        new Handler(Looper.getMainLooper()).post(() -> {
            view.hideProgress();
            view.sendError(errorJson);
        });
        new Thread(new TaskRunner(controller, context, 4, false)).start();
    }
}
