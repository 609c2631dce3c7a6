package app.callbacks;

import app.adapter.CardResultListener;
import app.enummap.DataBlock;
import app.enummap.PosPaymentController;

import java.util.ArrayList;

import stone.application.interfaces.StoneCallbackInterface;
import stone.utils.GlobalInformations;

/**
 * The outcome of a provider PosPaymentController started (kind 2: the Stone Code activation): the
 * controller takes the activated users and its UI gets the result, or the error, as JSON.
 */
public final class ConnectionCallback implements StoneCallbackInterface {
    public final PosPaymentController controller;
    public final CardResultListener result;
    public final Object provider;
    public final int kind;

    public ConnectionCallback(PosPaymentController controller, CardResultListener result, Object provider, int kind, boolean flag) {
        this.controller = controller;
        this.result = result;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        // The activation stored its users in the session application; the controller pays with them.
        if (GlobalInformations.sessionApplication != null) {
            controller.users = new ArrayList(GlobalInformations.sessionApplication.getUserModelList());
        }
        DataBlock view = controller.ui;
        view.hideProgress();
        view.sendResult(controller.toJson(result));
    }

    @Override
    public void onError() {
        DataBlock view = controller.ui;
        view.hideProgress();
        view.sendError(controller.toJson(result));
    }
}
