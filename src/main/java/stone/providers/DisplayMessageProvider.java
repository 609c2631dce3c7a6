/*
 * Sends one text message to a connected pinpad's display as a background task. doInBackground lets
 * the base class decide whether to run. It then checks the pinpad, the session's user model, the
 * global pinpad list and the message, normalizes the text and sends it through the
 * CommandController built at construction. The outcome is reported through the inherited success
 * flag and errorsList, not the return value.
 */
package stone.providers;

import android.content.Context;

import stone.application.enums.ErrorsEnum;
import stone.controllers.CommandController;
import stone.exception.DeviceConnectionAbortedException;
import stone.utils.GlobalInformations;
import stone.utils.LogUtils;
import stone.utils.PinpadObject;
import stone.utils.StringUtils;

/**
 * Display message provider
 */

public class DisplayMessageProvider extends BaseProvider{
    private final String TAG = getClass().getName();
    private String messageToShow;

    private PinpadObject pinpadObject;
    private final CommandController commandController;

    public DisplayMessageProvider(Context context, String messageToShow, PinpadObject pinpadObject) {
        super(context);
        this.messageToShow = messageToShow;
        this.pinpadObject = pinpadObject;
        commandController = new CommandController(pinpadObject);
    }

    @Override
    public Object doInBackground(Object... objects) {
        // When the base class declines to start, the current success value is returned and nothing
        // is sent.
        Boolean canStart = (Boolean) super.doInBackground(objects);
        if (!canStart){
            return success;
        }
        try {

            //important checks
            if (pinpadObject == null){
                errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
                throw new Exception("Your pinpad is null, check your connection with him");
            }
            // Each failed check records a specific error and throws into the generic catch below,
            // which adds UNKNOWN_ERROR as well, so such a failure leaves two entries in
            // errorsList.
            if(GlobalInformations.sessionApplication.getUserModelList() == null || GlobalInformations.getUserModel(0) == null){
                errorsList.add(ErrorsEnum.USERMODEL_NOT_FOUND);
                throw new Exception("Erro in your session, call StoneStart.init. UserModel not found.");
            }
            if(GlobalInformations.getPinpadListSize() == 0){
                errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
                throw new Exception("Pinpad not found");

            }
            // A null message records no specific error; only the catch's UNKNOWN_ERROR marks it.
            if(messageToShow == null){
                throw new Exception("Your massage is null, please check it.");
            }

            // Reads and writes get the same SECOND timeout, set before the command is sent.
            commandController.setCommandWriterTimeout(SECOND);
            commandController.setCommandReaderTimeout(SECOND);


            // The normalized copy shadows the field, so the stored message stays unchanged.
            String messageToShow = StringUtils.normalizeString(this.messageToShow);
            Object responseDspObject = commandController.sendDspCommand(messageToShow);

            // Any non-null reply counts as success; its content is not inspected.
            if(responseDspObject == null){
                errorsList.add(ErrorsEnum.NULL_RESPONSE);
                throw new Exception("Display massage response is null");
            }



            success = true;

        } catch (DeviceConnectionAbortedException dcae) {
            // An aborted connection is recorded without logging and without removing the pinpad
            // from the global list.
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);

        } catch (Exception e) {
            errorsList.add(ErrorsEnum.UNKNOWN_ERROR);
            LogUtils.loge(TAG, e.getMessage(), e);
            if (GlobalInformations.getPinpadListSize() > 0) {

                // On any other failure this pinpad is dropped from the global list; the size check
                // leaves an empty list alone.
                GlobalInformations.removePinpadAtIndex(pinpadObject);
            }
        }

        // Returns null in every path.
        return null;
    }
}
