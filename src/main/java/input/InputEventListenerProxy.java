package input;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.system.input.InputEventListener;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.system.input.InputEventListener": each call writes the interface token and its arguments in the order
 * InputEventListener.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class InputEventListenerProxy implements InputEventListener {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onInputEvent() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.input.InputEventListener");
            data.writeInt(0);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
