package br.com.calnolio.selvetix.providers;

import android.content.Context;

import br.com.calnolio.pay.core.PAL;
import br.com.calnolio.pay.core.PaymentProvider;
import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.exception.PalException;
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener;
import br.com.calnolio.selvetix.table.KeyTableManager;

import java.util.Locale;

import stone.application.enums.Action;
import stone.application.enums.ErrorsEnum;
import stone.providers.TransactionsByCardProvider;
import stone.utils.LogUtils;
import stone.utils.pal.PalTransactionParser;

/**
 * Reads a card and passes its PAN to setTransactionsByPan instead of running a payment.
 * doInBackground only starts the read and returns; the outcome arrives later through the
 * ReadCardInfoListener callbacks.
 */
public class PosValidateTransactionByCardProvider extends TransactionsByCardProvider {
    private final static String TAG = "PosValidationTransactio";
    private PaymentProvider paymentProvider = null;

    /**
     * Constructor of {@link PosValidateTransactionByCardProvider}
     *
     * @param context context Context of the activity or service that is using this provider
     */
    public PosValidateTransactionByCardProvider(Context context) {
        super(context);
        // This calls the superclass directly because this class overrides useDefaultUI to do
        // nothing, so a plain useDefaultUI(false) would be ignored.
        super.useDefaultUI(false);
    }

    @Override
    public Object doInBackground(Object[] objects) {

        try {
            //clean the list of earlier transactions
            this.transactionObjects.clear();

            //sets the payment provider
            this.paymentProvider = PAL.getPaymentProvider();

            // This runs before stopPayment and readCardInfo. If it throws, no read is started and
            // the catch blocks below handle the error.
            KeyTableManager.loadTableIfNeeded(this.getContext(), this.paymentProvider);

            //Call Callback if needed
            this.callPublishProgressSendAction("Insira ou passe o cartão", Action.TRANSACTION_WAITING_CARD);

            //Stops any payment operation if there's one going on
            this.paymentProvider.stopPayment();

            //starts reading card.
            this.paymentProvider.readCardInfo(new ReadCardInfoListener() {
                @Override
                public void onCardReading() {
                }

                @Override
                public void onCardInfo(final CardInfo cardInfo) {
                    // The card result is handled on a new thread, so setTransactionsByPan and the
                    // callback do not run on the thread that delivers reader events.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //sets cardData
                            setTransactionsByPan(cardInfo.getPan());
                            //sets success to true
                            success = true;
                            //call the callback if needed
                            callStoneCallBackIfNeeded();
                        }
                    }).start();

                }

                @Override
                public void onCardRemoved() {
                    callPublishProgressSendAction("Cartão Removido", Action.TRANSACTION_CARD_REMOVED);
                }

                @Override
                public void onRemoveCard() {
                    callPublishProgressSendAction("Remova o Cartão", Action.TRANSACTION_REMOVE_CARD);
                }

                @Override
                public void onError(br.com.calnolio.payment.domain.datamodel.Result result) {
                    // Each error adds one entry, so repeated errors leave several entries in
                    // errorsList. success is not changed here.
                    int resultCode = result.getResultCode();
                    int categoryCode = result.getCategoryCode();
                    ErrorsEnum errorsEnum = PalTransactionParser.INSTANCE.parsePalResultCodeToErrorsEnum(resultCode, categoryCode);
                    //adds the enum to the list of errors so
                    //it can be returned to the caller if needed
                    errorsList.add(errorsEnum);

                    //log message
                    String logMessage = String.format(Locale.getDefault(),
                            "ErrorEnum: %s \nonResult: (Result result) \nresultCode - %d\ncategoryCode - %d\nmessage - %s",
                            errorsEnum.name(),
                            resultCode,
                            categoryCode,
                            result.getMessage());
                    //calls the log
                    LogUtils.logeInternal(TAG, logMessage);

                    //call the callback if needed
                    callStoneCallBackIfNeeded();
                }
            });
        } catch (PalException e) {
            //adds the enum to the list of errors so
            //it can be returned to the caller if needed
            errorsList.add(ErrorsEnum.INTERNAL_ERROR);
            // Errors thrown while setting up the read are recorded, logged and reported through the
            // callback, and the method still returns true.
            LogUtils.logeInternal(TAG, "doInBackground()", e);
            callStoneCallBackIfNeeded();
        } catch (Exception e) {
            //adds the enum to the list of errors so
            //it can be returned to the caller if needed
            errorsList.add(ErrorsEnum.UNKNOWN_ERROR);
            LogUtils.logeInternal(TAG, "doInBackground()", e);
            callStoneCallBackIfNeeded();
        }
        // This is true on every path. The outcome is carried by errorsList, success and the
        // callbacks, not by this value.
        return true;
    }

    @Override
    public void setWorkInBackground(boolean workInBackground) {
        //Does nothing
    }

    @Override
    public void useDefaultUI(boolean useDefaultUI) {
        //Does nothing
    }

    /**
     * Results reach the caller only through callStoneCallBackIfNeeded, not here.
     */
    @Override
    public void onPostExecute(Object data) {
        //Does nothing
    }

    /**
     * Cancels the card reading, if a payment provider has been set.
     */
    @Override
    public void abort() {
        // paymentProvider stays null until doInBackground sets it, so an abort before that does
        // nothing.
        if (paymentProvider != null) {
            paymentProvider.cancelReadCard();
        }
    }
}
