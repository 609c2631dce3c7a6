/*
 * Reads the card in the pinpad and loads the stored transactions whose holder number matches it.
 * doInBackground clears the inherited list. getPan sends a GCR card request and returns the
 * decrypted PAN, and setTransactionsByPan fills the list from that PAN. A status of 20 triggers
 * one table reload and a second read.
 */
package stone.providers;

import android.content.Context;

import java.util.ArrayList;

import stone.application.enums.ErrorsEnum;
import stone.controllers.CommandController;
import stone.controllers.LoadTablesController;
import stone.exception.CommandResponseException;
import stone.providers.commands.gcr.GcrResponseCommand;
import stone.user.UserModel;
import stone.utils.LogUtils;
import stone.utils.PinpadObject;
import stone.utils.Stone;
import stone.utils.extensions.ExtGcrResponseCommandKt;

public class ValidateTransactionByCardProvider extends TransactionsByCardProvider {

    private final String TAG = this.getClass().getName();
    private final CommandController commandController;
    private final PinpadObject pinpadObject;

    public ValidateTransactionByCardProvider(Context context, PinpadObject pinpadObject, UserModel userModel){
        this(context, pinpadObject);
    }

    public ValidateTransactionByCardProvider(Context context, PinpadObject pinpadObject){
        super(context);
        this.pinpadObject = pinpadObject;
        this.commandController = new CommandController(pinpadObject);
    }

    // Status 20 means the tables must be reloaded before the card can be read again
    private String getPan() throws Exception {
        return getPan(false);
    }

    /**
     * tablesReloaded limits the recursion to a single retry; the no-argument getPan starts it as
     * false.
     */
    private String getPan(boolean tablesReloaded) throws Exception {
        // The request uses the tables version stored for this context and the acquirer index of
        // the connected pinpad.
        GcrResponseCommand response = commandController
                .sendGcrCommand(
                        Stone.getTablesVersion(getContext()),
                        this.pinpadObject.getPinpadAcquirer().getAcqidx(),
                        0L,
                        99,
                        new ArrayList<String>(),
                        true);

        // A missing response is recorded as ERROR_RESPONSE_COMMAND before throwing, so it shows up
        // in errorsList.
        if(response == null) {
            errorsList.add(ErrorsEnum.ERROR_RESPONSE_COMMAND);
            throw new Exception("Error in card request. There's no response.");
        }

        switch (response.getStatus()) {
            case 20: {
                if (!tablesReloaded) {
                    new LoadTablesController(this.pinpadObject, this.errorsList, getContext()).loadTables();
                    // The card is read again once after the reload. A second 20 is reported as an
                    // error.
                    return getPan(true);
                }
                discoverError(response.getStatus());
                throw new CommandResponseException("You got error " + response.getStatus() + " in your request.");
            }
            // Only status 0 reaches decryption; every other status goes through discoverError and
            // throws CommandResponseException.
            case 0: break;
            default: {
                discoverError(response.getStatus());
                throw new CommandResponseException("You got error " + response.getStatus() + " in your request.");
            }
        }

        return ExtGcrResponseCommandKt.getDecryptedPanCard(response);
    }

    @Override
    public void abort() {
        // The pinpad reader is told to abort before the task itself is cancelled.
        commandController.abortReader();
        this.cancel(true);
    }

    @Override
    public Object doInBackground(Object[] params) {

        try {
            // Cleared up front so a failed read leaves an empty list rather than the previous
            // card's transactions.
            transactionObjects.clear();
            String pan = getPan();
            setTransactionsByPan(pan);
            success = true;
        } catch (Exception e) {
            LogUtils.loge(TAG, e.getMessage(), e);
        }

        // True only when the card was read and the lookup finished without an exception.
        return success;
    }
}
