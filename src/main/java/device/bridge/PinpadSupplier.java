/*
 * Deferred factory for getOrCreate that asks the connected device service for a pinpad interface
 * using the session, channel and flags given when it was built.
 */
package device.bridge;

import android.os.RemoteException;

import app.device.aidl.UDeviceServiceProxy;

import com.brirara.apiservice.aidl.pinpad.UPinpad;

import pinpad.DeviceParams;

public final class PinpadSupplier implements RemoteSupplier {
    public final DeviceHelper deviceHelper;
    public final int flags;
    public final int sessionId;
    public final int channel;

    public PinpadSupplier(DeviceHelper deviceHelper, int sessionId, int channel, int flags) {
        this.deviceHelper = deviceHelper;
        this.sessionId = sessionId;
        this.channel = channel;
        this.flags = flags;
    }

    @Override
    public final Object supply() throws RemoteException {
        // Session and channel travel in the params object, while flags go as a separate argument.
        DeviceParams params = new DeviceParams();
        params.sessionId = sessionId;
        params.channel = channel;
        return UPinpad.Stub.asInterface(((UDeviceServiceProxy) deviceHelper.service).getIppService(params, flags));
    }
}
