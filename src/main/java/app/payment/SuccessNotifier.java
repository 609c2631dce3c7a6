/*
 * RxJava Consumer that tells the Flutter dialog to show a success screen with the stored message,
 * ignoring the emitted value; the handler's primary field must hold a DialogChannel, or the cast
 * fails.
 */
package app.payment;

import app.cyrarix.SessionHandler;

import io.reactivex.functions.Consumer;

public final class SuccessNotifier implements Consumer {
    public final int id;
    public final String message;
    public final SessionHandler controller;

    public SuccessNotifier(SessionHandler sessionHandler, String str, int i) {
        id = i;
        controller = sessionHandler;
        message = str;
    }

    @Override
    public final void accept(Object obj) {
        // 0 selects the debit screen, 1 the refund screen, and any other id, e.g. 2 or -1, the
        // rewrite screen.
        switch (id) {
            case 0:
                ((DialogChannel) controller.primary).channel.invokeMethod("showSuccessDebitNfc", message);
                return;
            case 1:
                ((DialogChannel) controller.primary).channel.invokeMethod("showSuccessRefundNfc", message);
                return;
            default:
                ((DialogChannel) controller.primary).channel.invokeMethod("showSuccessReWrite", message);
        }
    }
}
