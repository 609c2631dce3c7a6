/*
 * Connects to a pinpad over Bluetooth in a background task, turning Bluetooth on first if the
 * adapter is off. doInBackground stops early if the base checks fail or the same pinpad is already
 * in the global connected list. Otherwise it times connectToPinpad and maps each failure type to
 * an ErrorsEnum. The finally step either registers a connected pinpad globally and in the
 * database, or removes it and closes its socket when the attempt is not marked successful.
 * onPostExecute closes the DAO after the base step has run.
 */
package stone.providers;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.io.IOException;

import stone.application.enums.ErrorsEnum;
import stone.application.interfaces.StoneCallbackInterface;
import stone.connections.bluetooth.BluetoothConnectionController;
import stone.connections.bluetooth.TurnOnBluetooth;
import stone.database.pinpad.PinpadDAO;
import stone.exception.DeviceConnectionAbortedException;
import stone.exception.IncompatibleDeviceException;
import stone.exception.PinpadWithoutKeyException;
import stone.exception.VersionOutdatedException;
import stone.utils.GlobalInformations;
import stone.utils.LogUtils;
import stone.utils.PinpadObject;
import stone.utils.RequestAsyncTaskAbstract;
import stone.utils.StopWatch;

public class BluetoothConnectionProvider extends BaseProvider {
    @SuppressWarnings({"all"})
    private final String TAG = "STONE_BLUETOOTH";
    private BluetoothConnectionController bluetoothConnectionController;
    private PinpadObject pinpadObject;
    private PinpadDAO pinpadDAO;
    /**
     * Started just before the connect attempt. It is read in the finally block for the log line
     * and again when a successful pinpad's connect time is stored.
     */
    private StopWatch stopWatch = new StopWatch();

    public BluetoothConnectionProvider(Context context, PinpadObject pinpadObject) {
        super(context);
        this.pinpadObject = pinpadObject;
        this.pinpadDAO = new PinpadDAO(context);
        this.bluetoothConnectionController = new BluetoothConnectionController(this.pinpadObject);
    }

    /**
     * Only looks through the list when global state reports a connection and the list is
     * non-empty. Pinpads are matched with PinpadObject.equals, and a match records
     * PINPAD_ALREADY_CONNECTED.
     */
    private boolean isPinPadAlreadyConnected() {
        if (GlobalInformations.isConnectedToPinpad() && GlobalInformations.getPinpadListSize() > 0) {
            for (PinpadObject pinpadObjectTemp : GlobalInformations.getPinpadObjectList()) {
                if (pinpadObjectTemp.equals(pinpadObject)) {
                    errorsList.add(ErrorsEnum.PINPAD_ALREADY_CONNECTED);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing when the socket is null or not connected. A connected socket without success is
     * removed from the global list and closed, and a failure to close is only logged.
     */
    private void validateConnectionAndFinish() {
        if (pinpadObject.getBluetoothSocket() != null && pinpadObject.getBluetoothSocket().isConnected()) {
            if (success) {
                GlobalInformations.addPinpad(pinpadObject);
                pinpadObject.setTimeToConnect(stopWatch.stopCountAndGetTime());
                pinpadDAO.insert(pinpadObject);
            } else {
                GlobalInformations.removePinpadAtIndex(pinpadObject);
                try {
                    pinpadObject.getBluetoothSocket().close();
                } catch (IOException ioException) {
                    LogUtils.loge(TAG, ioException.getMessage(), ioException);
                }
            }
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // If the base checks fail, the method returns success as the base left it, without trying
        // to connect.
        if (!(Boolean) super.doInBackground(params))
            return success;

        if (isPinPadAlreadyConnected()) {
            return success;
        }

        try {
            stopWatch.startCount();
            bluetoothConnectionController.connectToPinpad();
            // success becomes true only when connectToPinpad returns without throwing.
            success = true;

        } catch (DeviceConnectionAbortedException e) {
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
        } catch (VersionOutdatedException versionOutdatedException) {
            versionOutdatedException.toString();
            LogUtils.loge(TAG, versionOutdatedException.getMessage(), versionOutdatedException);
            errorsList.add(ErrorsEnum.SDK_VERSION_OUTDATED);
            // Even with this early return, the finally block still runs first, so the connection
            // is validated on this path as well.
            return success;
        } catch (IncompatibleDeviceException incompatibleDeviceException) {
            errorsList.add(ErrorsEnum.DEVICE_NOT_COMPATIBLE);
            LogUtils.loge(TAG, incompatibleDeviceException.getMessage(), incompatibleDeviceException);
        } catch (IOException ioException) {
            ioException.getMessage();
            // Any IOException from the connect attempt is reported as TIME_OUT.
            errorsList.add(ErrorsEnum.TIME_OUT);
            LogUtils.loge(TAG, ioException.getMessage(), ioException);
        } catch (PinpadWithoutKeyException pinpadWithoutKeyException) {
            errorsList.add(ErrorsEnum.PINPAD_WITHOUT_KEY);
            LogUtils.loge(TAG, pinpadWithoutKeyException.getMessage(), pinpadWithoutKeyException);
        } catch (Exception e) {
            e.getMessage();
            // Catches whatever the more specific handlers above do not and reports it as
            // IO_ERROR_WITH_PINPAD.
            errorsList.add(ErrorsEnum.IO_ERROR_WITH_PINPAD);
            LogUtils.loge(TAG, e.getMessage(), e);
        } finally {
            LogUtils.logd(TAG, "> Time to create connection: " + stopWatch.stopCountAndGetTime());
            validateConnectionAndFinish();
        }
        // After any other connect attempt the method returns null, whether it worked or not; the
        // outcome is kept in success and errorsList.
        return null;
    }

    @Override
    public void onPreExecute() {
        // When the adapter is off, the base pre-execution runs only from TurnOnBluetooth's
        // onSuccess callback. If that callback reports an error, the base pre-execution never
        // runs.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            final RequestAsyncTaskAbstract turnOnBluetooth = new TurnOnBluetooth(getContext());
            turnOnBluetooth.useDefaultUI(isDefaultUI());
            turnOnBluetooth.setDialogTitle("Bluetooth");
            turnOnBluetooth.setDialogMessage("Ligando bluetooth..");
            turnOnBluetooth.setConnectionCallback(new StoneCallbackInterface() {

                @Override
                public void onSuccess() {
                    callOnPre();
                }

                @Override
                public void onError() {
                    return;
                }
            });
            turnOnBluetooth.execute();
        } else {
            super.onPreExecute();
        }
    }


    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        pinpadDAO.getAllPinpads();
        // Closes the DAO opened in the constructor, after the base post-execution and the pinpad
        // query.
        pinpadDAO.close();
    }

    /**
     * Lets the anonymous callback reach the superclass onPreExecute without running this class's
     * adapter check again.
     */
    private void callOnPre() {
        super.onPreExecute();
    }
}
