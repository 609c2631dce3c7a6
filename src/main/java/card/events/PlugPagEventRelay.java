package card.events;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener;

import io.reactivex.ObservableEmitter;

import payment.data.PaymentResult;

/**
 * Collects the service's events during a payment (kind 0) into the operation's result; during an
 * activation (kind 1) each event's message is emitted as it comes, as the activation's progress.
 * Events that come after the stream was disposed are dropped.
 */
public final class PlugPagEventRelay implements PlugPagEventListener {
    public final PaymentResult buffer;
    public final ObservableEmitter<Object> emitter;
    public final int kind;

    public PlugPagEventRelay(PaymentResult buffer, ObservableEmitter<Object> emitter, int kind) {
        this.buffer = buffer;
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void onEvent(PlugPagEventData data) {
        if (emitter.isDisposed() || data.getCustomMessage() == null) {
            return;
        }
        if (kind == 1) {
            emitter.onNext(data.getCustomMessage());
        } else {
            buffer.events.add(data.getCustomMessage());
        }
    }
}
