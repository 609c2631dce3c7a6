/*
 * Drives card payments through the imported payment SDK and reports progress, results and errors
 * to the `ui` DataBlock, mostly as JSON strings. `initSdk` fills `users`, and `startPayment` needs
 * its first element. `startPayment` rebuilds the `transaction` and `provider` fields for each
 * payment, and first checks stored earlier attempts under the same initiator key, reversing
 * pending ones or replaying an approved result. `abortIfPending`, `abortPaymentIfFailed` and
 * `startTransactionThread` all act on whichever provider is stored at that moment.
 * `queryTransactionStatus` answers lookups from the local transaction store, and all JSON goes
 * through one lazily created Gson.
 */
package app.enummap;

import app.actions.EmptyConsumer;
import app.adapter.ServiceBridge;
import app.adapter.CardResultListener;
import app.callbacks.ConnectionCallback;
import app.tasks.TaskDispatcher;
import app.transactions.ComponentTracker;

import android.content.Context;

import br.com.calnolio.selvetix.providers.PosTransactionProvider;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import stone.application.StoneStart;
import stone.application.enums.TransactionStatusEnum;
import stone.database.transaction.TransactionDAO;
import stone.database.transaction.TransactionObject;
import stone.providers.ActiveApplicationProvider;
import stone.providers.BaseTransactionProvider;
import stone.providers.ReversalProvider;
import stone.user.UserModel;
import stone.utils.RequestAsyncTaskAbstract;

public final class PosPaymentController {
    /**
     * Set while abortIfPending is working, so a call that finds it set does nothing; it is
     * volatile so other threads see the change.
     */
    public volatile boolean aborted;
    public DataBlock ui;
    public Gson gson;
    /**
     * Holds the provider of the payment in progress, or null; startPayment clears it before
     * building a new one and again on failure.
     */
    public PosTransactionProvider provider;
    /**
     * Filled from the SDK init result by initSdk; startPayment casts element 0 to UserModel, so
     * the list must hold at least one user before a payment starts.
     */
    public List users;
    public List extraList;
    public ComponentTracker transactionFactory;
    public ConnectionCallback connectionHelper;
    /**
     * Replaced at the start of each startPayment and reset to null when that call fails.
     */
    public TransactionObject transaction;
    public TransactionNotifier notifier;

    /**
     * The first check covers a controller that has never loaded users. The second re-runs init
     * whenever the SDK reports it is not initialized, even if users is already set, so users
     * always holds the list from the most recent init.
     */
    public final void initSdk(Context context) {
        if (this.users == null) {
            this.users = StoneStart.init(context, new HashMap());
        }

        if (!StoneStart.INSTANCE.getSDKInitialized()) {
            this.users = StoneStart.init(context, new HashMap());
        }

    }

    /**
     * Only configures the provider and does not execute it; the caller must start it. On an
     * exception it sends error JSON and still returns the partly configured provider.
     */
    public final ActiveApplicationProvider createActivationProvider(Context context) {
        DataBlock view = this.ui;
        ActiveApplicationProvider activationProvider = new ActiveApplicationProvider(context);

        try {
            activationProvider.setDialogMessage("Ativando o Stone Code");
            activationProvider.setDialogTitle("Aguarde");
            activationProvider.useDefaultUI(true);
            CardResultListener result = new CardResultListener(8, false);
            view.showStatus("Conectando com terminal");
            activationProvider.setConnectionCallback(new ConnectionCallback(this, result, activationProvider, 2, false));
        } catch (Exception e) {
            CardResultListener result = new CardResultListener(8, false);
            e.getMessage();
            view.sendError(this.toJson(result));
        }

        return activationProvider;
    }

    public final void startTransactionThread() {
        if (this.provider != null) {
            // Synchronizing on the controller keeps two callers from starting dispatcher threads
            // at the same time.
            synchronized (this) {
                try {
                    (new Thread(new TaskDispatcher(this, 4))).start();
                } catch (Exception e) {
                    e.getMessage();
                    CardResultListener result = new CardResultListener(8, false);
                    e.getMessage();
                    this.ui.sendError(this.toJson(result));
                }
            }
        }
    }

    /**
     * Polls every 100 ms. It returns true as soon as provider becomes null, or after the third
     * attempt in any case, so it waits at most about 300 ms. It returns false only when
     * interrupted, and it restores the thread's interrupt flag first.
     */
    public final boolean waitForProviderRelease() {
        int attempts = 0;

        do {
            try {
                Thread.sleep(100L);
                ++attempts;
                if (this.provider == null) {
                    return true;
                }

                if (attempts >= 3) {
                    return true;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        } while (attempts < 8);

        return false;
    }


    /**
     * Runs only when no abort is already in progress and a provider exists. The finally block
     * clears aborted again, so the flag guards only the span of one call.
     */
    public static final void abortIfPending(PosPaymentController controller) {
        if (!controller.aborted) {
            BaseTransactionProvider currentProvider = controller.provider;
            if (currentProvider != null) {
                try {
                    TransactionStatusEnum status = currentProvider.getTransactionStatus();
                    Objects.toString(status);
                    // Only non-final statuses trigger an abort: for example PENDING leads to
                    // abortPayment and a short wait, while APPROVED or REJECTED leaves the payment
                    // alone.
                    if (status != TransactionStatusEnum.CANCELLED && status != TransactionStatusEnum.PENDING_REVERSAL && status != TransactionStatusEnum.APPROVED && status != TransactionStatusEnum.REJECTED) {
                        controller.aborted = true;
                        Objects.toString(status);
                        controller.provider.abortPayment();
                        controller.waitForProviderRelease();
                    } else {
                        Objects.toString(status);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    controller.aborted = true;

                    try {
                        controller.provider.abortPayment();
                        controller.waitForProviderRelease();
                    } catch (Exception abortError) {
                        abortError.getMessage();
                    }
                } finally {
                    controller.aborted = false;
                }
            }
        }
    }

    /**
     * For any status other than WITH_ERROR or APPROVED, including null, the stored provider's
     * payment is aborted. Failures of abortPayment itself are swallowed; any other exception sends
     * error JSON.
     */
    public final void abortPaymentIfFailed(TransactionStatusEnum status) {
        try {
            if (status == TransactionStatusEnum.WITH_ERROR) {

            } else if (status == TransactionStatusEnum.APPROVED) {

            } else {
                PosTransactionProvider currentProvider = this.provider;
                if (currentProvider != null) {
                    try {
                        currentProvider.abortPayment();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

            }
        } catch (Exception e) {
            CardResultListener result = new CardResultListener(8, false);
            e.getMessage();
            this.ui.sendError(this.toJson(result));
        }
    }

    /**
     * The amount, type code, installments and transactionFlag go to
     * ComponentTracker.createTransaction, and callbackFlag goes only to the TransactionCallback.
     * Any exception in the set-up, such as a non-numeric initiator key or an empty users list,
     * ends in the catch block below.
     */
    public final void startPayment(Context context, String amount, int typeCode, String initiatorKey, int installments, boolean transactionFlag, boolean callbackFlag) {
        DataBlock view = this.ui;
        CardResultListener result = new CardResultListener(8, false);
        EmptyConsumer actionResult = new EmptyConsumer(5);

        try {
            view.showStatus("Iniciando transação");
            // Clearing both fields first means a failure before the new provider exists leaves no
            // provider from an earlier payment.
            this.transaction = null;
            this.provider = null;
            TransactionObject newTransaction = ComponentTracker.createTransaction(amount, typeCode, installments, transactionFlag);
            this.transaction = newTransaction;
            // The key is read as "<prefix>-<attempt>". For example "1234-2" gives prefix 1234 and
            // lastAttempt 2, so keys "1234-0", "1234-1" and "1234-2" are looked up. A key with no
            // dash gives lastAttempt 0 and skips the lookup.
            if (initiatorKey != null && !initiatorKey.isEmpty()) {
                Long keyPrefix = 0L;
                String[] keyParts = initiatorKey.split("-");
                if (keyParts.length > 0) {
                    // Because the prefix is parsed as a Long, leading zeros are dropped: "007-1"
                    // looks up "7-0" and "7-1".
                    keyPrefix = Long.parseLong(keyParts[0]);
                }

                int lastAttempt;
                if (keyParts.length > 1) {
                    lastAttempt = Integer.parseInt(keyParts[1]);
                } else {
                    lastAttempt = 0;
                }

                TransactionDAO dao = new TransactionDAO(context);
                // Check earlier attempts stored under "<prefix>-<n>" before starting a new one
                if (lastAttempt > 0) {
                    for (int attempt = 0; attempt <= lastAttempt; attempt++) {
                        TransactionObject previous = dao.findTransactionWithInitiatorTransactionKey(keyPrefix + "-" + attempt);
                        if (previous != null) {
                            Objects.toString(previous.getTransactionStatus());
                            // A pending earlier attempt triggers a reversal, and the loop goes on
                            // checking the remaining attempts.
                            if (previous.getTransactionStatus() == TransactionStatusEnum.PENDING) {
                                this.reverseTransaction(context);
                            }

                            // An approved earlier attempt is logged and its actionResult JSON is
                            // sent as the result, then the method returns without starting a new
                            // payment.
                            if (previous.getTransactionStatus() == TransactionStatusEnum.APPROVED) {
                                this.abortPaymentIfFailed(previous.getTransactionStatus());
                                TransactionStatusEnum previousStatus = previous.getTransactionStatus();
                                if (previousStatus == TransactionStatusEnum.PENDING_REVERSAL) {
                                    TransactionStatusEnum.WITH_ERROR.toString();
                                } else {
                                    previousStatus.toString();
                                }

                                previous.getAuthorizationCode();
                                previous.getAuthorizationCode();
                                if (!this.users.isEmpty()) {
                                    this.getGson().toJson(this.users.get(0));
                                }

                                EmptyConsumer.logTransaction(previous, previousStatus == TransactionStatusEnum.APPROVED);
                                String resultJson = this.getGson().toJson(actionResult);
                                DataBlock currentView = this.ui;
                                currentView.hideProgress();
                                currentView.sendResult(resultJson);
                                view.showStatus("Transação concluída");
                                view.hideProgress();
                                return;
                            }
                        }
                    }
                }

                // The full key as given, dash and attempt included, is stored on the new
                // transaction.
                newTransaction.setInitiatorTransactionKey(initiatorKey);
            }

            UserModel user = (UserModel) this.users.get(0);
            PosTransactionProvider transactionProvider = new PosTransactionProvider(context, newTransaction, user);
            this.provider = transactionProvider;
            view.showStatus("Comunicando com o servidor Stone. Aguarde.");
            // The callback gets the same result holders and the transaction, so it can report the
            // outcome once execute finishes.
            transactionProvider.setConnectionCallback(new TransactionCallback(this, context, actionResult, callbackFlag, newTransaction, result));
            transactionProvider.execute();
        } catch (Exception e) {
            view.sendError(this.toJson(result));
            this.transaction = null;
            // startTransactionThread does nothing when provider is null, so it has to run before
            // provider is cleared on the next line.
            if (this.provider != null) {
                this.startTransactionThread();
            }

            this.provider = null;
        }

    }

    /**
     * Starts an asynchronous reversal whose outcome is reported through a ServiceBridge callback.
     * Only errors in creating or starting it are reported here, as error JSON plus a status
     * message.
     */
    public final void reverseTransaction(Context context) {
        DataBlock view = this.ui;
        CardResultListener result = new CardResultListener(8, false);

        try {
            RequestAsyncTaskAbstract reversal = new ReversalProvider(context);
            view.showStatus("Cancelando transação com erro");
            reversal.setConnectionCallback(new ServiceBridge(this, result, 8, false));
            reversal.execute();
        } catch (Exception e) {
            e.getMessage();
            view.sendError(this.toJson(result));
            view.showStatus("Erro ao tentar reverter transação");
        }
    }

    /**
     * Every outcome goes through sendResult, not sendError, as a map with keys success, status,
     * type, message and data. The outcomes are not_found with null data; success with data holding
     * actionResult and the stored transaction; or error with the exception message. Progress is
     * hidden before each send.
     */
    public final void queryTransactionStatus(Context context, String initiatorKey) {
        EmptyConsumer actionResult = new EmptyConsumer(5);

        try {
            TransactionDAO dao = new TransactionDAO(context);
            TransactionObject found = dao.findTransactionWithInitiatorTransactionKey(initiatorKey);
            if (found == null) {
                HashMap response = new HashMap();
                response.put("success", false);
                response.put("status", "not_found");
                response.put("type", "payment_status_query_response");
                response.put("message", "Transação não encontrada");
                response.put("data", null);
                String responseJson = this.getGson().toJson(response);
                this.ui.hideProgress();
                this.ui.sendResult(responseJson);
            } else {
                TransactionStatusEnum status = found.getTransactionStatus();
                boolean approved = status == TransactionStatusEnum.APPROVED;
                if (status == TransactionStatusEnum.PENDING_REVERSAL) {
                    TransactionStatusEnum.WITH_ERROR.toString();
                } else {
                    status.toString();
                }

                found.getAuthorizationCode();
                found.getAuthorizationCode();
                if (!this.users.isEmpty()) {
                    this.getGson().toJson(this.users.get(0));
                }

                // The log call receives approved as true only when the stored status is exactly
                // APPROVED.
                EmptyConsumer.logTransaction(found, approved);
                HashMap data = new HashMap();
                data.put("actionResult", actionResult);
                data.put("transactionObject", found);
                HashMap response = new HashMap();
                response.put("success", true);
                response.put("status", "success");
                response.put("type", "payment_status_query_response");
                response.put("message", "Transação encontrada com sucesso");
                response.put("data", data);
                String responseJson = this.getGson().toJson(response);
                this.ui.hideProgress();
                this.ui.sendResult(responseJson);
            }
        } catch (Exception e) {
            HashMap response = new HashMap();
            response.put("success", false);
            response.put("status", "error");
            response.put("type", "payment_status_query_response");
            response.put("message", e.getMessage());
            response.put("data", null);
            String responseJson = this.getGson().toJson(response);
            this.ui.hideProgress();
            this.ui.sendResult(responseJson);
        }

    }

    public final String toJson(CardResultListener result) {
        return this.getGson().toJson(result);
    }

    /**
     * The instance is created on first use and reused for every later serialization by this
     * controller.
     */
    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = new Gson();
        }

        return this.gson;
    }
}
