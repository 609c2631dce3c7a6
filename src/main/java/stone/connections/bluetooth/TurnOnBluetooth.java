package stone.connections.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import stone.application.enums.ErrorsEnum;
import stone.utils.RequestAsyncTaskAbstract;

/**
 * Turns the device's Bluetooth on and waits, up to ten seconds, until it is on. Succeeds at once
 * when it is already on; fails on a device without Bluetooth or when it does not come on.
 */
public class TurnOnBluetooth extends RequestAsyncTaskAbstract {

    private static final int WAIT_STEP_MS = 250;
    private static final int MAX_WAIT_MS = 10_000;

    public TurnOnBluetooth(final Context context) {
        super(context);
    }

    @Override
    @SuppressWarnings("deprecation")
    public Object doInBackground(final Object[] params) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            errorsList.add(ErrorsEnum.CONNECTION_NOT_FOUND);
            success = false;
            return null;
        }
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
        int waited = 0;
        while (!adapter.isEnabled() && waited < MAX_WAIT_MS) {
            try {
                Thread.sleep(WAIT_STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            waited += WAIT_STEP_MS;
        }
        success = adapter.isEnabled();
        if (!success) {
            errorsList.add(ErrorsEnum.CONNECTION_NOT_FOUND);
        }
        return null;
    }
}
