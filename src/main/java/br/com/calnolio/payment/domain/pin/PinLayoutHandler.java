package br.com.calnolio.payment.domain.pin;

import android.content.Context;
import android.os.Handler;

/**
 * Holds what the payment flow needs to show the PIN layout: the context and the main-thread
 * handler the layout is posted on.
 */
public class PinLayoutHandler {
    private final Context context;
    private final Handler mainHandler;

    public PinLayoutHandler(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
    }

    public Context getContext() {
        return context;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** Runs the given UI step on the main thread. */
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
