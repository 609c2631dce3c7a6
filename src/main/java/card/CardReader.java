package card;

import app.bridge.CallbackDispatcher;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import payment.data.PaymentResult;

/**
 * The app's card reader: the PlugPag wrapper that its NFC, LED, payment, activation and print
 * operations run on.
 */
public final class CardReader {

    public final PlugPag plugPag;

    public CardReader(PlugPag plugPag) {
        this.plugPag = plugPag;
    }

    /**
     * Sets the reader's LED when subscribed (the bridge's kind-8 source): result 1 is emitted, any
     * other result ends the stream with a PlugPagException; either way the stream then completes.
     */
    public Observable<Object> setLed(PlugPagLedData data) {
        return Observable.create(new CallbackDispatcher(8, this, data));
    }

    /**
     * Emits a payment's outcome: the service's code and message go into the result that collected
     * its events; result 0 is emitted, any other ends the stream with the service's message and
     * error code. Every path ends with onComplete, as the other reader operations do.
     */
    public static void emitPayment(ObservableEmitter<Object> emitter, PlugPagTransactionResult response, PaymentResult buffer) {
        buffer.code = response.getResult();
        buffer.message = response.getMessage();
        if (response.getResult() == 0) {
            emitter.onNext(buffer);
        } else {
            String code = response.getErrorCode();
            emitter.onError(new PlugPagException(response.getMessage(), code == null ? "" : code, null));
        }
        emitter.onComplete();
    }
}
