package app.event;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;

import payment.data.PaymentResult;

/**
 * Told how a PlugPag print ended: the result with the service's code and a message on success, or
 * the failure as a PlugPagException.
 */
public interface Callback {
    void onResult(PaymentResult result);

    void onError(PlugPagException error);
}
