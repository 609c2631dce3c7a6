/*
 * Delivers search-card listener callbacks to a remote binder. Each method writes that listener's
 * interface token and its arguments, transacts synchronously with a code from 1 to 5, checks the
 * reply for a reported exception, and recycles both parcels. A RemoteException is wrapped in a
 * RuntimeException because these methods declare no checked exceptions. The binder field must be
 * assigned first, or transact throws NullPointerException.
 */
package app.emv;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

import android.os.IBinder;

/**
 * Wraps a raw binder. asBinder returns it unchanged, which is null until the field is set.
 */
public final class ServiceBinder implements EmvCallback {
    /**
     * Every callback transacts on this binder.
     */
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public void onResult(Bundle arg0) {
        // Code 1 sends a 1 marker and the Bundle, or a lone 0 when arg0 is null.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.SearchCardListener");
            if (arg0 != null) {
                data.writeInt(1);
                arg0.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            binder.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onStarted() {
        // Code 2, with no arguments.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.SearchCardListener");
            binder.transact(2, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onStatusChanged(int arg0) {
        // Code 3, carrying the single status int.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.SearchCardListener");
            data.writeInt(arg0);
            binder.transact(3, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onCompleted() {
        // Code 4, with no arguments.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.SearchCardListener");
            binder.transact(4, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onError(int arg0, String arg1) {
        // Code 5 sends the int and then the string, which may be null.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.SearchCardListener");
            data.writeInt(arg0);
            data.writeString(arg1);
            binder.transact(5, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
