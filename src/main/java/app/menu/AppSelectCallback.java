package app.menu;

import android.os.RemoteException;

import app.card.CardController;
import app.card.EmvEventHandler;
import app.emv.EmvServiceProxy;
import app.emv.EmvTransactionData;
import app.pinpad.MenuOption;

import java.util.List;

import tlv.TlvFactory;

/**
 * The cardholder's choice in the application menu EmvEventHandler.onAppSelect shows: the chosen
 * candidate's AID (tag 9F06) goes to the kernel, as the automatic priority selection does; a menu
 * that was cancelled or timed out ends the command with its result code.
 */
public final class AppSelectCallback implements MenuOption {
    public final EmvEventHandler handler;
    public final String[] labels;
    public final List<EmvTransactionData> options;

    public AppSelectCallback(EmvEventHandler handler, String[] labels, List<EmvTransactionData> options) {
        this.handler = handler;
        this.labels = labels;
        this.options = options;
    }

    @Override
    public void select(int resultCode, int selected) {
        CardController controller = handler.controller;
        CardController.LOG.trace("EMVEventHandler.onAppSelect: menu result {}, item {}", resultCode, selected);
        if (resultCode != 0 || selected < 0 || selected >= options.size()) {
            controller.stateMachine.fail(resultCode != 0 ? resultCode : 13);
            return;
        }
        try {
            ((EmvServiceProxy) controller.chipKernel.service).loadCaKey(TlvFactory.of("9F06", options.get(selected).data1).toString());
        } catch (RemoteException e) {
            CardController.LOG.error("EMVEventHandler.onAppSelect: ", e);
            controller.stateMachine.fail(16);
        }
    }
}
